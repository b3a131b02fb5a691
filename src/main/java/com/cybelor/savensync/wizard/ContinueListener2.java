/*
 * Button handler that shows the source selection screen of its controller whenever it fires,
 * ignoring the event's details.
 */
package com.cybelor.savensync.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ContinueListener2 implements ActionListener {
    private WizardController controller = null;
    
    ContinueListener2(WizardController controller) {
        this.controller = controller;
    }

    public final void actionPerformed(ActionEvent evt) {
        WizardController.showSourceSelectionScreen(controller);
    }
}
