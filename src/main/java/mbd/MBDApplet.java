/*
 * Applet that reads the word resources, loads a multibody model from the "data" parameter relative
 * to the page, and shows it in a view canvas above a control panel driven by an action manager.
 * Display settings come from applet parameters. Unset or unparsable values fall back to defaults
 * or null.
 */
package mbd;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.net.URL;

import mbd.component.MBDActionManager;
import mbd.component.MBDViewCanvas;
import mbd.io.MultiBodyModelReader;

import resourcemanager.WordMap;

/**
 * MBD ビューアをアプレットとして実行するためのクラス.
 */
public class MBDApplet extends Applet
{
 /** エラーメッセージ. */
 protected String message;


 public void init()
 {
  try
  {
    WordMap.read();
  }
  catch (Exception e)
  {
   // A failure here is recorded rather than thrown, so the applet still starts.
   message = String.valueOf(e);
  }
  double waitTime = getTagNumber("waitTime");
  // A missing or non-numeric waitTime gives NaN, replaced here by 10.
  if (Double.isNaN(waitTime)) waitTime = 10.0;
  Color backgroundColor = getTagColor("backgroundColor");
  Color foregroundColor = getTagColor("foregroundColor");
  // Loading must come before the canvas is built, because it sets message and the canvas receives
  // it.
  MultiBodyModel data = getDataModel();
  MBDViewCanvas canvas =
      new MBDViewCanvas(data, message, getTagFont(), backgroundColor, foregroundColor);
  // The fractional part of the wait time is dropped by the cast.
  MBDActionManager action = new MBDActionManager(canvas, (long)waitTime);
  setLayout(new BorderLayout());
  add(canvas, BorderLayout.CENTER);
  add(action.getControlPanel(), BorderLayout.SOUTH);
 }

 public void destroy()
 {
  // Removing the canvas and control panel on shutdown.
  removeAll();
 }


 /**
  * MultiBodyModel インスタンスを返す.
  *
  * data パラメータに指定されたファイルからモデルを読み込む.
  *
  * @return 読み込んだデータの MultiBodyModel インスタンス, 読み込みエラー時はnull.
  */
 public MultiBodyModel getDataModel()
 {
  String data = getParameter("data");
  if(data == null) data = "top.model";
  // Clearing here drops any earlier message, such as one set while reading the word resources.
  message = null;
  try
  {
   /* 優先順位を最低にする. */
      Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
  }
  catch(SecurityException e)
  {
    message = String.valueOf(e);        
   // Without permission to lower the thread priority, no model is loaded at all.
   return null;
  }

  MultiBodyModel d = new MultiBodyModel();
  MultiBodyModelReader r = new MultiBodyModelReader(d);
  try
  {
   // A relative name such as "top.model" is resolved against the page's directory.
   r.read(new URL(getDocumentBase(), data));
   return d;
  }
  catch (Exception e)
  {
   message = String.valueOf(e);
   e.printStackTrace();
   return null;
  }        
 }      


 /**
  * パラメータを色に変換する.
  *
  * @param paramName パラメータ名.
  * @return paramName パラメータに指定された色, 変換できない場合はnull.
  */
 protected Color getTagColor(String paramName)
 {
  String colorStr = getParameter(paramName);
  if(colorStr == null) return null;

  try
  {
   // The value is read as hex without a prefix, so "FF0000" gives 0xFF0000, pure red.
   int rgb = Integer.parseInt(colorStr, 16);
   return new Color(rgb);
  }
  catch(NumberFormatException e)
  {
   return null;
  }
 }


  /**
   * パラメータからフォントを作成する
   *
   * 以下のパラメータに指定された値からフォントを作成する.
   * 省略されたパラメータはデフォルト値に置き換えられる.
   * fontName: フォント名, Defaultは "Serif".
   * fontStyle: フォントスタイル. "bold", "italic", 省略, または Defaultは Font.PLAIN.
   * fontSize: フォントサイズ, Defaultは14.
   *
   * @return パラメータから作成したフォント, 指定に誤りのある場合はデフォルト値.
   */
 protected Font getTagFont()
 {
  String fontName = "Serif";
  int fontStyle = Font.PLAIN;
  int fontSize = 14;

  String s = getParameter("fontName");
  if(s != null) fontName = s;

  s = getParameter("fontStyle");
  if(s != null)
  {
   // Any other style text leaves the font plain.
   if(s.equals("bold"))
    fontStyle = Font.BOLD;
   else if(s.equals("italic"))
    fontStyle = Font.ITALIC;
  }

  s = getParameter("fontSize");
  try
  {
   // A missing parameter also ends up here, since parsing null throws NumberFormatException, so
   // the size stays 14.
   fontSize = Integer.parseInt(s);
  }
  catch(NumberFormatException e)
  {
  }

  return new Font(fontName, fontStyle, fontSize);
 }


 /**
  * パラメータを数値に変換する.
  *
  * @param paramName パラメータ名.
  * @return paramName パラメータに指定された数値, 変換できない場合はNaN.
  */
 protected double getTagNumber(String paramName)
 {
  String s = getParameter(paramName);
  if(s == null) return Double.NaN;

  try
  {
   // NaN marks both a missing and an unparsable value, so callers test with Double.isNaN.
   return Double.parseDouble(s);
  }
  catch(NumberFormatException e)
  {
   return Double.NaN;
  }
 }


 /**
  * Applet 情報を示す情報を返す.
  *
  * @return 著者と権利の情報.
  */
 public String getAppletInfo()
 {
  return "Applet of 3D Multi Body Dynamics\n"
      + "Author T.Sample";
 }


 /**
  * パラメータ情報を示す情報を返す.
  *
  * @return パラメータ情報.
  */
 public String[][] getParameterInfo()
 {
  // Each row is name, type and description.
  String[][] info = 
  {
   {"data", "String", "MBD data file name."},
   {"waitTime", "double", "Animation wait time in millisec."},
   {"fontName", "String", "Font name. Default is Serif."},
   {"fontStyle", "int", "Font style. Default is Font.PLAIN."},
   {"fontSize", "int", "Font size. Default is 14."},
   {"backgroundColor", "hexadecimal RGB number", "The color of background."},
   {"foregroundColor", "hexadecimal RGB number", "The color of foreground."}
  };
  return info;
 }
}
