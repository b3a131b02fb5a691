/*
 * Button handler that clicks the wizard frame's help button in code, so this action runs the same
 * handlers as the help button.
 */
package com.cybelor.savensync.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClickDefaultButtonListener implements ActionListener {
    private WizardController controller = null;
    
    ClickDefaultButtonListener(WizardController controller) {
        this.controller = controller;
    }

    public final void actionPerformed(ActionEvent evt) {
    	controller.frame.helpButton.doClick();
    }
}
