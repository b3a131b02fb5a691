/*
 * Button handler that, whenever it fires, returns the wizard to the target types screen of the
 * controller it was built with.
 */
package com.cybelor.savensync.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BackListener implements ActionListener {
    private WizardController controller = null;
    
    BackListener(WizardController controller) {
        this.controller = controller;
    }

    public final void actionPerformed(ActionEvent evt) {
        WizardController.showTargetTypesScreen(controller);
    }
}
