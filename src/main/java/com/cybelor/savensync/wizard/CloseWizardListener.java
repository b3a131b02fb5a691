/*
 * Button handler that moves the wizard to the automation screen of its controller whenever it
 * fires, ignoring the event's details.
 */
package com.cybelor.savensync.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseWizardListener implements ActionListener {
    private WizardController controller = null;
    
    CloseWizardListener(WizardController controller) {
        this.controller = controller;
    }

    public final void actionPerformed(ActionEvent evt) {
        WizardController.showAutomationScreen(controller);
    }
}
