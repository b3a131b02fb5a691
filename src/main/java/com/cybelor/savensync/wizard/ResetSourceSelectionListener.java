/*
 * Resets the automation screen's schedule choice to always watching. The other two radios are
 * cleared and the time label and spinner are disabled. The frame's Next button is enabled so the
 * user can go on with that default.
 */
package com.cybelor.savensync.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetSourceSelectionListener
implements ActionListener {
    private WizardController controller;

    ResetSourceSelectionListener(WizardController controller) {
        this.controller = controller;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.controller.automationScreen.alwaysWatchingRadio.setSelected(true);
        this.controller.automationScreen.dailyRadio.setSelected(false);
        this.controller.automationScreen.onDemandRadio.setSelected(false);
        this.controller.automationScreen.timeLabel.setEnabled(false);
        this.controller.automationScreen.timeSpinner.setEnabled(false);
        this.controller.frame.nextButton.setEnabled(true);
    }
}
