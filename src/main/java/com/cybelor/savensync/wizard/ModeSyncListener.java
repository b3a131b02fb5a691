/*
 * Handler that saves the create-or-modify screen's two radio states into savedAnswers under the
 * same keys as CreateModifyNextListener, then returns to the welcome screen, so the choice stays
 * recorded when going back.
 */
package com.cybelor.savensync.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ModeSyncListener implements ActionListener {
    private WizardController controller = null;
    
    ModeSyncListener(WizardController controller) {
        this.controller = controller;        
    }

    public final void actionPerformed(ActionEvent evt) {
    	controller.savedAnswers.put("createOrModifyScreen.radioCreate", Boolean.valueOf(controller.createOrModifyScreen.newConfigButton.isSelected()));
    	controller.savedAnswers.put("createOrModifyScreen.radioModify", Boolean.valueOf(controller.createOrModifyScreen.modifyButton.isSelected()));
        controller.showWelcomeScreen();
    }
}
