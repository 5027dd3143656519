/*
 * Stand-in for the browser or appletviewer that hosts mbd.MBDApplet: neither exists for JDK 17.
 * It holds the applet in a Frame, serves name=value command-line arguments as applet parameters
 * and the working folder as document base and code base, then calls init() and start(), and on
 * closing stop() and destroy().
 *
 * Run against the built classes: java -cp target/classes stubs/AppletViewer.java data=top.model
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import mbd.MBDApplet;

public class AppletViewer implements AppletStub {
	protected Map<String, String> parameters = new HashMap<String, String>();
	protected URL base;

	public AppletViewer(String[] args) throws Exception {
		for (String arg : args) {
			int i = arg.indexOf('=');
			if (i > 0) parameters.put(arg.substring(0, i), arg.substring(i + 1));
		}
		base = new File(System.getProperty("user.dir")).toURI().toURL();
	}

	public boolean isActive() { return true; }

	public URL getDocumentBase() { return base; }

	public URL getCodeBase() { return base; }

	public String getParameter(String name) { return parameters.get(name); }

	/**
	 * Returns null, unlike a browser or appletviewer, which supplies a context.
	 */
	public AppletContext getAppletContext() { return null; }

	public void appletResize(int width, int height) { }

	public static void main(String[] args) throws Exception {
		MBDApplet applet = new MBDApplet();
		applet.setStub(new AppletViewer(args));
		Frame frame = new Frame(applet.getAppletInfo().split("\n")[0]);
		frame.add(applet);
		frame.setSize(600, 600);
		applet.init();
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
				frame.dispose();
				System.exit(0);
			}
		});
		frame.setVisible(true);
		applet.start();
	}
}
