package com.cybelor.savensync.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WelcomeNextListener implements ActionListener {
    private WizardController controller = null;
    
    WelcomeNextListener(WizardController controller) {
        this.controller = controller;
    }

    public final void actionPerformed(ActionEvent evt) {
    	// Both radio states are stored before branching, so they are kept on every path.
    	controller.savedAnswers.put("welcomeScreen.radioExpress", Boolean.valueOf(controller.welcomeScreen.expressRadio.isSelected()));
    	controller.savedAnswers.put("welcomeScreen.radioAdvanced", Boolean.valueOf(controller.welcomeScreen.advancedRadio.isSelected()));
    	// With express chosen, advancedMode leads to source selection; otherwise the wizard
    	// continues at the create or modify screen.
    	if (controller.welcomeScreen.expressRadio.isSelected()) {
    		if (controller.advancedMode) {
                WizardController.showSourceSelectionScreen(controller);
    		} else {
				// Fast forward from this point into Express Mode
    	    	WizardController.showCreateOrModifyScreen(controller);
    		}
    	} else {
    		// Without a config listener, choosing advanced does nothing and the wizard stays open.
    		if (controller.config != null) {
	    		// The user chose Advanced Mode: complete this wizard session without a project.
	    		controller.config.onFinished();
	    		controller.frame.setVisible(false);
	    		WizardController.clearFrame(controller, null); // No project to return
    		}
    	}
    }
}
