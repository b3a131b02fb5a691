package com.cybelor.savensync.wizard2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the back button from the progress panel
 * It simply clears all the panels and reloads the main panel w/ the target config panel
 */
final class BackToConfigListener implements ActionListener {
    BackToConfigListener(WizardController2 controller) {
        this.controller = controller;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // Rebuilds the target folder page in the same frame, detaching the Start and Stop handlers
        // currently on Next and Back.
        WizardController2.showConfigPage(this.controller);
    }

    private WizardController2 controller;
}
