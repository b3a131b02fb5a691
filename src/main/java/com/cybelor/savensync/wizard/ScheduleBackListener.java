/*
 * Back-button handler for the automation screen. It stores the three radio states and the spinner
 * time in savedAnswers under the same keys as ScheduleNextListener. It then steps back through the
 * ScreenSequencer saved under targetTypesScreen.listener, or shows the target types screen if none
 * was saved.
 */
package com.cybelor.savensync.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

final class ScheduleBackListener implements ActionListener {
    private WizardController controller = null;
    
    ScheduleBackListener(WizardController controller) {
        this.controller = controller;
    }

    public final void actionPerformed(ActionEvent evt) {
		controller.savedAnswers.put("automationScreen.radioAlways", Boolean.valueOf(controller.automationScreen.alwaysWatchingRadio.isSelected()));
		controller.savedAnswers.put("automationScreen.radioOnceDaily", Boolean.valueOf(controller.automationScreen.dailyRadio.isSelected()));
		// The cast requires the spinner's model to hold Date values.
		controller.savedAnswers.put("automationScreen.spinnerTime", (Date) controller.automationScreen.timeSpinner.getValue());
		controller.savedAnswers.put("automationScreen.radioOnDemand", Boolean.valueOf(controller.automationScreen.onDemandRadio.isSelected()));
		
		ScreenSequencer ss = null;
		if (controller.savedAnswers.containsKey("targetTypesScreen.listener")) {
			ss = (ScreenSequencer) controller.savedAnswers.get("targetTypesScreen.listener");
		}
		if (ss != null) {
			// Passing -1 changes neither sequencer list, so this just reopens the most recently
			// completed screen, or the target types screen if none was completed.
			ss.advanceBackward(-1);
		} else {
            WizardController.showTargetTypesScreen(controller);
		}
    }
}
