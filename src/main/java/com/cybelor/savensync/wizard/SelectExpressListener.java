/*
 * Radio handler that selects the express option and clears the advanced option on the welcome
 * screen, keeping the two exclusive by hand, then enables Next.
 */
package com.cybelor.savensync.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectExpressListener implements ActionListener {
    private WizardController controller = null;
    
    SelectExpressListener(WizardController controller) {
        this.controller = controller;
    }

    public final void actionPerformed(ActionEvent evt) {
    	controller.welcomeScreen.expressRadio.setSelected(true);
    	controller.welcomeScreen.advancedRadio.setSelected(false);
        controller.frame.nextButton.setEnabled(true);
    }
}
