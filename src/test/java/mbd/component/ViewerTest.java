/*
 * Drives MBDApplet without a browser: a class-wide temporary folder holds a two-body model file,
 * and start() gives the applet a stub that serves that folder as document and code base plus the
 * data and waitTime parameters, then calls init(). The tests reach the view canvas as component 0
 * and the Start, Stop and Init buttons inside the panel at component 1, press buttons by
 * dispatching action events, and check model time, body positions, load failures and how mouse
 * drags and X, Y, Z keys change the view transform.
 */
package mbd.component;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import mbd.MBDApplet;
import mbd.MultiBodyModel;
import mbd.Position;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs MBDApplet as its host would: parameters and a document base through an AppletStub. */
class ViewerTest {
	@TempDir
	static Path dir;

	@BeforeAll
	static void writeModel() throws Exception {
		// Two bodies chained by ball joints, the first to id 0, which names no body; the Init test
		// needs body 2 to move within 20 steps.
		Files.writeString(dir.resolve("two.model"), "dt 0.01\nsphere 1 0.1 0 1\neuler 0 0 0 0 0 0\n"
				+ "box 2 0.1 0.1 0.5 1\neuler 0 40 0 0 0 0\n"
				+ "balljoint 0 1 0 0 0 0 0 0.2\nballjoint 1 2 0 0 -0.1 0 0 0.25\n");
	}

	static MBDApplet start(String data) throws Exception {
		MBDApplet applet = new MBDApplet();
		URL base = dir.toUri().toURL();
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return base; }
			public URL getCodeBase() { return base; }
			public String getParameter(String name) {
				// Only data and waitTime are served; every other name reads as null.
				return name.equals("data") ? data : name.equals("waitTime") ? "1" : null;
			}
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		});
		// Only init() is called, not start(); the tests move time with the buttons or with
		// model.next().
		applet.init();
		return applet;
	}

	static MBDViewCanvas canvas(MBDApplet applet) {
		return (MBDViewCanvas) applet.getComponent(0);
	}

	static Button button(MBDApplet applet, int i) {
		return (Button) ((Panel) applet.getComponent(1)).getComponent(i);
	}

	static void press(Button button) {
		// The command string is the label, as an AWT button sends by default.
		button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel()));
	}

	@Test
	void startShowsModelAndWords() throws Exception {
		MBDApplet applet = start("two.model");
		assertEquals(2, canvas(applet).getModel().getBodyCount());
		assertEquals("Start", button(applet, 0).getLabel());
		assertEquals("Stop", button(applet, 1).getLabel());
		assertEquals("Init", button(applet, 2).getLabel());
	}

	@Test
	void missingFileLeavesNoModelAndNamesFailure() throws Exception {
		MBDViewCanvas canvas = canvas(start("missing.model"));
		assertNull(canvas.getModel());
		assertTrue(canvas.message.contains("FileNotFoundException")
				&& canvas.message.contains("missing.model"), canvas.message);
	}

	@Test
	void startAndStopButtonsRunAndHaltTime() throws Exception {
		MBDApplet applet = start("two.model");
		MultiBodyModel model = canvas(applet).getModel();
		press(button(applet, 0));
		// Polls up to 500 times at 10 ms, about five seconds, for the run to pass 0.05 s of model
		// time.
		for (int i = 0; i < 500 && model.getTime().time() < 0.05; i++)
			Thread.sleep(10);
		assertTrue(model.getTime().time() >= 0.05);
		press(button(applet, 1));
		// Waits before sampling, so a step under way at the press is counted, then checks that
		// time holds still for 200 ms.
		Thread.sleep(100);
		double stopped = model.getTime().time();
		Thread.sleep(200);
		assertEquals(stopped, model.getTime().time());
	}

	@Test
	void initButtonResetsTimeAndBodies() throws Exception {
		MBDApplet applet = start("two.model");
		MultiBodyModel model = canvas(applet).getModel();
		Position[] before = { (Position) model.getBody(0).position().clone(),
				(Position) model.getBody(1).position().clone() };
		for (int i = 0; i < 20; i++)
			model.next();
		// Makes sure the 20 steps really moved body 2, so the reset check below can fail.
		assertNotEquals(before[1].x, model.getBody(1).position().x);
		press(button(applet, 2));
		assertEquals(0d, model.getTime().time());
		assertEquals(before[0], model.getBody(0).position());
		assertEquals(before[1], model.getBody(1).position());
	}

	/** Where the view draws the point (x, y, z), given in pixels about the model centre. */
	static Point screen(MBDViewCanvas canvas, double x, double y, double z) {
		// Runs the point through the canvas's own transform, then getPoint places it in pixels
		// about centerPoint.
		ViewPoint3D p = new ViewPoint3D(x, y, z);
		canvas.transform.trans(p);
		return p.getPoint(canvas.centerPoint);
	}

	/** Within a pixel, as the view truncates to whole pixels. */
	static void assertNear(Point expected, Point actual) {
		assertTrue(expected.distance(actual) <= 1, expected + " but was " + actual);
	}

	/**
	 * Presses at (100, 100) and drags once by (dx, dy) with button 1 and the given modifiers held;
	 * no release is sent.
	 */
	static void drag(MBDViewCanvas canvas, int modifiers, int dx, int dy) {
		canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0,
				InputEvent.BUTTON1_DOWN_MASK | modifiers, 100, 100, 1, false, MouseEvent.BUTTON1));
		canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, 0,
				InputEvent.BUTTON1_DOWN_MASK | modifiers, 100 + dx, 100 + dy, 1, false, MouseEvent.BUTTON1));
	}

	static void key(Component canvas, int code) {
		canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	@Test
	void dragsTurnPanAndZoomAndKeysSetViews() throws Exception {
		MBDApplet applet = start("two.model");
		Frame frame = new Frame();
		frame.add(applet);
		frame.setSize(400, 400);
		frame.setVisible(true);
		try {
			MBDViewCanvas canvas = canvas(applet);
			EventQueue.invokeAndWait(() -> canvas.paint(canvas.getGraphics()));
			Point c = canvas.centerPoint;
			// Before any input, x runs right and y up at one pixel per unit, so 100 along x lands
			// 100 pixels right.
			assertNear(new Point(c.x + 100, c.y), screen(canvas, 100, 0, 0));
			assertNear(new Point(c.x, c.y - 100), screen(canvas, 0, 100, 0));

			// A plain drag to the right turns a point in front of the screen to the right.
			int d = canvas.viewSize / 6;
			// A drag of a sixth of the view size is expected to turn by 30 degrees, since 100·sin
			// 30° = 50 pixels.
			drag(canvas, 0, d, 0);
			assertNear(new Point(c.x + 50, c.y), screen(canvas, 0, 0, 100));
			// A Shift drag moves every point with the mouse.
			Point before = screen(canvas, 0, 0, 100);
			drag(canvas, InputEvent.SHIFT_DOWN_MASK, 7, -5);
			assertNear(new Point(before.x + 7, before.y - 5), screen(canvas, 0, 0, 100));
			// A Ctrl drag by the view size doubles the scale about the panned centre.
			key(canvas, KeyEvent.VK_Z);
			drag(canvas, InputEvent.CTRL_DOWN_MASK, canvas.viewSize, 0);
			assertNear(new Point(c.x + 200, c.y), screen(canvas, 100, 0, 0));

			// X: z up the screen and y right; Y: z up and x right; Z: back to x right and y up.
			key(canvas, KeyEvent.VK_X);
			assertNear(new Point(c.x, c.y - 100), screen(canvas, 0, 0, 100));
			assertNear(new Point(c.x + 100, c.y), screen(canvas, 0, 100, 0));
			key(canvas, KeyEvent.VK_Y);
			assertNear(new Point(c.x, c.y - 100), screen(canvas, 0, 0, 100));
			assertNear(new Point(c.x + 100, c.y), screen(canvas, 100, 0, 0));
			key(canvas, KeyEvent.VK_Z);
			assertNear(new Point(c.x, c.y - 100), screen(canvas, 0, 100, 0));
		} finally {
			// Disposed in finally so a failed assertion does not leave the window open.
			frame.dispose();
		}
	}
}
