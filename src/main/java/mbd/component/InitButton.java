/*
 * Button that resets the model's positions and repaints the view so the reset shows at once.
 */
package mbd.component;

import resourcemanager.WordMap;

public class InitButton extends ActionButton {
    public InitButton(MBDControlPanel panel) {
        super(WordMap.get(WordMap.INIT), panel);
    }

    public void doAction() {
        panel.getModel().initPosition();
        panel.getViewCanvas().repaint();
    }
}
