/*
 * Radio handler that makes on-demand the only selected automation option and disables the time
 * label and spinner, since ScheduleNextListener reads no time for this mode. It then enables Next.
 */
package com.cybelor.savensync.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ScheduleOnDemandListener implements ActionListener {
    private WizardController controller = null;
    
    ScheduleOnDemandListener(WizardController controller) {
        this.controller = controller;        
    }

    public final void actionPerformed(ActionEvent evt) {
        controller.automationScreen.alwaysWatchingRadio.setSelected(false);
        controller.automationScreen.dailyRadio.setSelected(false);
        controller.automationScreen.onDemandRadio.setSelected(true);
        controller.automationScreen.timeLabel.setEnabled(false);
        controller.automationScreen.timeSpinner.setEnabled(false);
        controller.frame.nextButton.setEnabled(true);
    }
}
