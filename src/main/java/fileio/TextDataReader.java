package fileio;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

/**
 * テキストデータをストリームから読み込むための抽象クラス.
 */
public abstract class TextDataReader
{
 /**
  * テキストデータをバッファに読み込む.
  *
  * @param in データを読み込むためのバッファリングストリーム.
  * @exception Exception 読み込み時の例外.
  */
 public abstract void readData(BufferedReader in) throws Exception;


 /**
  * ストリームからテキストデータを読み込む.
  *
  * @param inputStream 入力ストリーム.
  * @exception Exception 読み込み時の例外.
  */
 public void read(InputStream inputStream) throws Exception
 {
  // The reader uses the platform default charset, so non-ASCII text depends on the host encoding.
  BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
  readData(in);
 }

 
 /**
  * テキストストリームからテキストデータを読み込む.
  *
  * @param reader 入力ストリーム.
  * @exception Exception 読み込み時の例外.
  */
 public void read(Reader reader) throws Exception
 {
  BufferedReader in = new BufferedReader(reader);
  readData(in);
 }

 
 /**
  * URL からテキストデータを読み込む.
  *
  * @param url URL.
  * @exception Exception 読み込み時の例外.
  */
 public void read(URL url) throws Exception
 {
  // The stream is closed whether readData returns normally or throws.
  InputStream inputStream = url.openStream();
  try
  {
   BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
   readData(in);
  }
  finally
  {
   if(inputStream != null) inputStream.close();
  }
 }

 
 /**
  * 空白で区切られた文字列を空白の個数で分解して文字列の配列を返す.
  *
  * @param str 単語を含む文字列.
  * @return 分解された文字列, 配列の先頭に空文字列がつく場合はこれを除去する.
  */
 public static String[] split(String str)
 {
  // A leading space yields an empty first element, e.g. " a b" gives {"", "a", "b"}; that element
  // is dropped below.
  String[] s = str.split("\\s+");
  // An empty array comes from an all-whitespace string such as "  ", and is returned as is.
  if(s.length == 0 || !s[0].equals(""))
   return s;
  String[] t = new String[s.length - 1];
  System.arraycopy(s, 1, t, 0, s.length - 1);
  return t;
 }
}
