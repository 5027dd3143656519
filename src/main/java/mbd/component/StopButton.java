/*
 * Button, labelled from the word map, whose click stops the panel's animation.
 */
package mbd.component;

import resourcemanager.WordMap;

public class StopButton extends ActionButton {
    public StopButton(MBDControlPanel panel) {
        super(WordMap.get(WordMap.STOP), panel);
    }

    protected void doAction() { panel.stop(); }
}
