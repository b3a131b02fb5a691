/*
 * Next-button handler for the create-or-modify screen: it records the state of both radio buttons
 * in the controller's savedAnswers map, then shows the source selection screen.
 */
package com.cybelor.savensync.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CreateModifyNextListener implements ActionListener {
    private WizardController controller = null;
    
    CreateModifyNextListener(WizardController controller) {
        this.controller = controller;
    }

    public final void actionPerformed(ActionEvent evt) {
    	// These keys are the same ones ModeSyncListener writes, so either path leaves the choice
    	// stored as Boolean values.
    	controller.savedAnswers.put("createOrModifyScreen.radioCreate", Boolean.valueOf(controller.createOrModifyScreen.newConfigButton.isSelected()));
    	controller.savedAnswers.put("createOrModifyScreen.radioModify", Boolean.valueOf(controller.createOrModifyScreen.modifyButton.isSelected()));
    	controller.createOrModifyScreen.newConfigButton.isSelected();
        WizardController.showSourceSelectionScreen(controller);
    }
}
