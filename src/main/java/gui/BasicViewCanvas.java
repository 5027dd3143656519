/*
 * Base canvas that keeps an offscreen VolatileImage matching the component's current size, with
 * its Graphics2D, plus a helper that writes error text onto a given graphics context.
 */
package gui;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.VolatileImage;

/**
 * 基本的な2D描画機能を拡張.
 */
public class BasicViewCanvas extends Canvas
{
 /** バッファサイズ. */
 protected Dimension panelSize;
 
 /** 背景イメージ. */
 protected VolatileImage bgImage;
 
 /** 背景グラフィックス. */
 protected Graphics2D bg;

 
 /** 背景グラフィックスを作成する. */
 protected void setPaint()
 {
  // The size is read at call time, so the buffer must be rebuilt by calling this again after the
  // canvas is resized.
  panelSize = getSize();
  bgImage = createVolatileImage(panelSize.width, panelSize.height);
  bg = bgImage.createGraphics();
 }
 
 
 /**
  * エラーメッセージを表示.
  *
  * @param g Graphics2D オブジェクト.
  * @param message エラーメッセージ, またはnull.
  */
 protected void drawErrorMessage(Graphics2D g, String message)
 {
  if(message != null)
  {
   g.drawString("Error:", 3, 20);
   g.drawString(message, 10, 40);
  }
  else
  {
   // A null message still gets a fixed notice, so the user always sees that painting failed.
   g.drawString("map paint error", 3, 20);
  }
 }
}
