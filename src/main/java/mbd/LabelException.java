package mbd;

/**
 * 読み込んだモデルの節点のラベルの異常を指摘するための例外クラス.
 */
public class LabelException extends Exception
{
 /** デフォルトコンストラクタ. */
 public LabelException() {}

 
 /**
  * エラーメッセージを指定.
  *
  * @param message エラーメッセージ.
  */
 public LabelException(String message)
 {
  // The message is available later through getMessage.
  super(message);
 }
}
