/*
 * Radio handler that selects the modify option and clears the new-config option on the
 * create-or-modify screen, keeping the two exclusive by hand, then enables Next.
 */
package com.cybelor.savensync.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectModifyListener implements ActionListener {
    private WizardController controller = null;
    
    SelectModifyListener(WizardController controller) {
        this.controller = controller;
    }

    public final void actionPerformed(ActionEvent evt) {
    	controller.createOrModifyScreen.modifyButton.setSelected(true);
    	controller.createOrModifyScreen.newConfigButton.setSelected(false);
        controller.frame.nextButton.setEnabled(true);
    }
}
