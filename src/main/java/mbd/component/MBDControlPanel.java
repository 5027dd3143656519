/*
 * Lays out the start, stop and initialise buttons in a row. It owns the animator that start and
 * stop control, and gives the buttons the canvas's model and the canvas itself.
 */
package mbd.component;

import java.awt.FlowLayout;
import java.awt.Panel;

import mbd.MultiBodyModel;

public class MBDControlPanel extends Panel{
    protected MBDViewCanvas canvas;
    protected MultiBodyModel model;
    protected MBDAnimator animator;
    
    public MBDControlPanel(MBDViewCanvas canvas, long waitTime) {
        super(new FlowLayout());
        this.canvas = canvas;
        model = canvas.getModel();
        
        add(new CalculateButton(this));
        add(new StopButton(this));
        add(new InitButton(this));
        
        // The animator takes its model from the same canvas, so it steps the model this panel
        // exposes.
        animator = new MBDAnimator(canvas, waitTime);
    }
    
    public MultiBodyModel getModel() { return model; }
    
    public MBDViewCanvas getViewCanvas() { return canvas; }
    
    public void start() { animator.start(); }
    
    public void stop() { animator.stop(); }
}
