/*
 * Radio handler that selects the advanced option and clears the express option on the welcome
 * screen, keeping the two exclusive by hand, then enables Next.
 */
package com.cybelor.savensync.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectAdvancedListener implements ActionListener {
    private WizardController controller = null;
    
    SelectAdvancedListener(WizardController controller) {
        this.controller = controller;
    }

    public final void actionPerformed(ActionEvent evt) {
    	controller.welcomeScreen.expressRadio.setSelected(false);
    	controller.welcomeScreen.advancedRadio.setSelected(true);
        controller.frame.nextButton.setEnabled(true);
    }
}
