/*
 * Button handler that runs WizardController.setupConfig whenever it fires, independent of the
 * event's details.
 */
package com.cybelor.savensync.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RunStaticActionListener implements ActionListener {
    private WizardController controller = null;
    
    RunStaticActionListener(WizardController controller) {
        this.controller = controller;
    }

    public final void actionPerformed(ActionEvent evt) {
    	WizardController.setupConfig();
    }
}
