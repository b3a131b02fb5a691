/*
 * Radio handler that selects the new-config option and clears the modify option on the
 * create-or-modify screen, keeping the two exclusive by hand, then enables Next.
 */
package com.cybelor.savensync.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectCreateListener implements ActionListener {
    private WizardController controller = null;
    
    SelectCreateListener(WizardController controller) {
        this.controller = controller;
    }

    public final void actionPerformed(ActionEvent evt) {
    	controller.createOrModifyScreen.modifyButton.setSelected(false);
    	controller.createOrModifyScreen.newConfigButton.setSelected(true);
        controller.frame.nextButton.setEnabled(true);
    }
}
