/*
 * Steps the simulation in a loop: advance the model one step, repaint, then sleep. The loop runs
 * until stop clears the inherited thread field.
 */
package mbd.component;

import animation.Animator;

import mbd.MultiBodyModel;

public class MBDAnimator extends Animator {
    protected MBDViewCanvas canvas;
    protected MultiBodyModel model;
    protected long waitTime;
    
    /**
     * The wait time is truncated to whole milliseconds of sleep between steps.
     */
    public MBDAnimator(MBDViewCanvas canvas, double waitTime) {
        this.canvas = canvas;
        this.model = canvas.getModel();
        this.waitTime = (long)waitTime;
    }
    
    /**
     * Clearing the thread ends the run loop after its current step and sleep; the null check keeps
     * a second stop from repainting again.
     */
    public void stop() {
        if(thread != null) {
            thread = null;
            canvas.repaint();
        }
    }

    public void run() {
        while(thread != null) {
            // Any failure in a step is printed and stops the loop, so the error does not repeat on
            // every step.
            try {
                model.next();
                canvas.repaint();
                Thread.sleep(waitTime);
            } catch (Exception e) {e.printStackTrace(); stop();}
        }
    }
}
