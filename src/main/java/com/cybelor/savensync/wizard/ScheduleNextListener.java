/*
 * Next-button handler for the automation screen. It saves the radio and time answers, writes the
 * chosen mode into the controller's shared Schedule, and shows the final screen with a flag
 * telling whether a watching or daily schedule was set. Always-watching maps to schedule type 4,
 * on-demand to 0 and once-daily to 3. On-demand alone leaves the flag false, and the existing
 * schedule start time and days are left as they were.
 */
package com.cybelor.savensync.wizard;

import com.cybelor.syncengine.events.ScheduleHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

final class ScheduleNextListener implements ActionListener {
    private WizardController controller = null;
    
    ScheduleNextListener(WizardController controller) {
        this.controller = controller;
    }

    public final void actionPerformed(ActionEvent evt) {
		boolean modified = false;

		controller.savedAnswers.put("automationScreen.radioAlways", Boolean.valueOf(controller.automationScreen.alwaysWatchingRadio.isSelected()));
		controller.savedAnswers.put("automationScreen.radioOnceDaily", Boolean.valueOf(controller.automationScreen.dailyRadio.isSelected()));
		controller.savedAnswers.put("automationScreen.spinnerTime", (Date) controller.automationScreen.timeSpinner.getValue());
		controller.savedAnswers.put("automationScreen.radioOnDemand", Boolean.valueOf(controller.automationScreen.onDemandRadio.isSelected()));

        // The three checks are independent, and later ones overwrite the type set by earlier ones.
        if (controller.automationScreen.alwaysWatchingRadio.isSelected()) {
            controller.schedule.setScheduleType(4);
            modified = true;
        }
        if (controller.automationScreen.onDemandRadio.isSelected()) {
            controller.schedule.setScheduleType(0);
        }
        if (controller.automationScreen.dailyRadio.isSelected()) {
            controller.schedule.setScheduleType(3);
			Calendar cal = Calendar.getInstance();
			TimeZone tz = cal.getTimeZone();
			boolean tzDST = tz.inDaylightTime(((java.util.Date) controller.automationScreen.timeSpinner.getValue()));
			// The start time is the millisecond value of the date that ScheduleHelper.atTimeOfDay
			// derives from the spinner value.
			java.util.Date selectedDate = ScheduleHelper.atTimeOfDay(((java.util.Date) controller.automationScreen.timeSpinner.getValue()), 
                                                                                                    0);
			long initialTime = selectedDate.getTime();
            controller.schedule.setStartTime(initialTime);
            int[] days = new int[7];
            for (int i=0; i<days.length; i++) {
                days[i] = i; // Every day of the week
            }
            controller.schedule.setDaysSelected(days);
            modified = true;
        }
        WizardController.showFinalScreen(controller, modified);
    }
}
