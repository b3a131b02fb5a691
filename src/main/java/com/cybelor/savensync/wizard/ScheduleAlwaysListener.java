/*
 * Radio handler that makes once-daily the only selected automation option, enables the time label
 * and spinner so a run time can be picked, and enables Next.
 */
package com.cybelor.savensync.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ScheduleAlwaysListener implements ActionListener {
    private WizardController controller = null;
    
    ScheduleAlwaysListener(WizardController controller) {
        this.controller = controller;
    }

    public final void actionPerformed(ActionEvent evt) {
        controller.automationScreen.alwaysWatchingRadio.setSelected(false);
        controller.automationScreen.dailyRadio.setSelected(true);
        controller.automationScreen.onDemandRadio.setSelected(false);
        controller.automationScreen.timeLabel.setEnabled(true);
        controller.automationScreen.timeSpinner.setEnabled(true);
        controller.frame.nextButton.setEnabled(true);
    }
}
