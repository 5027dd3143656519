/*
 * Turns mouse and keyboard input on the view canvas into view changes, and builds the control
 * panel that drives the animation. The manager registers itself for the canvas's mouse, motion and
 * key events. A press records a start point; each drag then translates, zooms or rotates by the
 * movement since the last event and repaints.
 */
package mbd.component;

import java.awt.Panel;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.HashMap;

import mbd.MultiBodyModel;

public class MBDActionManager implements MouseListener, MouseMotionListener, KeyListener {
    protected MBDViewCanvas canvas;
    protected Point mousePoint;
    protected HashMap keyMap;
    protected Panel controlPanel;

    public MBDActionManager(MBDViewCanvas canvas, long waitTime) {
        this.canvas = canvas;
        canvas.addMouseListener(this);
        canvas.addMouseMotionListener(this);
        canvas.addKeyListener(this);
        mousePoint = new Point();
        keyMap = new HashMap();
        // The wait time goes to the panel, which hands it to its animator as the pause between
        // steps.
        controlPanel = new MBDControlPanel(canvas, waitTime);
    }
    
    public MultiBodyModel getModel() { return canvas.getModel(); }
    
    public MBDViewCanvas getViewCanvas() { return canvas; }
    
    public Panel getControlPanel() { return controlPanel; }
    
    public void mousePressed(MouseEvent e) {
        mousePoint.setLocation(e.getX(), e.getY());
    }
    
    public void mouseReleased(MouseEvent e) { }
    
    public void mouseClicked(MouseEvent e) { }
    
    public void mouseEntered(MouseEvent e) { }

    public void mouseExited(MouseEvent e) { }
    
    public void mouseMoved(MouseEvent e) { }
    
    public void mouseDragged(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();
        // Shift is checked first, so a drag with both Shift and Control held translates.
        if(e.isShiftDown())
            canvas.translate(x - mousePoint.x, y - mousePoint.y);
        else if(e.isControlDown())
            canvas.zoom(x - mousePoint.x, y - mousePoint.y);
        else
            canvas.rotate(x - mousePoint.x, y - mousePoint.y);
        // Storing the new point makes each drag event apply only its own increment; without it the
        // offset would keep growing and the view would accelerate.
        mousePoint.setLocation(x, y);
        this.canvas.repaint();
    }

    public void keyPressed(KeyEvent e) {
        // X and Y switch to fixed axis views and Z resets the view; other keys are ignored, and
        // each of these canvas calls repaints by itself.
        switch(e.getKeyCode()) {
        case KeyEvent.VK_X:
            canvas.viewX();
            break;
        case KeyEvent.VK_Y:
            canvas.viewY();
            break;
        case KeyEvent.VK_Z:
            canvas.initView();
            break;
        default:
            break;
        }
    }
    
    public void keyReleased(KeyEvent e) { }

    public void keyTyped(KeyEvent e) { }
}
