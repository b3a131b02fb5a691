/*
 * Enables the frame's Next button exactly when at least one of the three target-type boxes
 * (attached drive, network drive, online storage) is ticked, and disables it when none is.
 */
package com.cybelor.savensync.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TargetTypeListener
implements ActionListener {
    private WizardController controller;

    TargetTypeListener(WizardController controller) {
        this.controller = controller;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.controller.frame.nextButton.setEnabled(this.controller.targetTypesScreen.attachedDriveBox.isSelected() || this.controller.targetTypesScreen.networkDriveBox.isSelected() || this.controller.targetTypesScreen.onlineStorageBox.isSelected());
    }
}
