/*
 * Button, labelled from the word map, whose click starts the panel's animation.
 */
package mbd.component;

import resourcemanager.WordMap;

public class CalculateButton extends ActionButton {
    public CalculateButton(MBDControlPanel panel) {
        super(WordMap.get(WordMap.START), panel);
    }

    public void doAction() { panel.start(); }
}
