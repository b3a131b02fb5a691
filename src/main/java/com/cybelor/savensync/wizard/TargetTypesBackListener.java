/*
 * Handles Back on the target-types screen. It records the three checkbox states in savedAnswers
 * under the same keys the Next handler uses, so the states are kept whichever way the user leaves.
 * It then returns to the source selection screen.
 */
package com.cybelor.savensync.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TargetTypesBackListener
implements ActionListener {
    private WizardController controller;

    TargetTypesBackListener(WizardController controller) {
        this.controller = controller;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.controller.savedAnswers.put("targetTypesScreen.chkLocalDrive", this.controller.targetTypesScreen.attachedDriveBox.isSelected());
        this.controller.savedAnswers.put("targetTypesScreen.chkNetworkDrive", this.controller.targetTypesScreen.networkDriveBox.isSelected());
        this.controller.savedAnswers.put("targetTypesScreen.chkSNSOnline", this.controller.targetTypesScreen.onlineStorageBox.isSelected());
        WizardController.showSourceSelectionScreen(this.controller);
    }
}
