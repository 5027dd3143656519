/*
 * Base for AWT buttons that hold the control panel. Each button listens to its own clicks, and a
 * click runs the subclass's doAction.
 */
package mbd.component;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public abstract class ActionButton extends Button implements ActionListener {
    protected MBDControlPanel panel;

    protected ActionButton(String label, MBDControlPanel panel) {
        super(label);
        this.panel = panel;
        addActionListener(this);
    }

    protected abstract void doAction();

    public void actionPerformed(ActionEvent e) { doAction(); }
}
