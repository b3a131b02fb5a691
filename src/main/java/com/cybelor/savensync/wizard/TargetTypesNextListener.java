/*
 * Handles Next on the target-types screen. After saving the checkbox states, it turns the ticked
 * boxes into an ordered list of codes. It builds a ScreenSequencer over that list, stores it in
 * savedAnswers, and starts it with advanceForward from index -1.
 */
package com.cybelor.savensync.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

final class TargetTypesNextListener
implements ActionListener {
    private WizardController controller;

    TargetTypesNextListener(WizardController controller) {
        this.controller = controller;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.controller.savedAnswers.put("targetTypesScreen.chkLocalDrive", this.controller.targetTypesScreen.attachedDriveBox.isSelected());
        this.controller.savedAnswers.put("targetTypesScreen.chkNetworkDrive", this.controller.targetTypesScreen.networkDriveBox.isSelected());
        this.controller.savedAnswers.put("targetTypesScreen.chkSNSOnline", this.controller.targetTypesScreen.onlineStorageBox.isSelected());
        // Codes are added in a fixed order, 0 attached drive, 1 network drive, 2 online storage;
        // ticking only network and online gives [1, 2].
        List<Integer> list = new ArrayList<Integer>();
        if (this.controller.targetTypesScreen.attachedDriveBox.isSelected()) {
            list.add(0);
        }
        if (this.controller.targetTypesScreen.networkDriveBox.isSelected()) {
            list.add(1);
        }
        if (this.controller.targetTypesScreen.onlineStorageBox.isSelected()) {
            list.add(2);
        }
        ScreenSequencer screenSeq = new ScreenSequencer(this.controller, list);
        this.controller.savedAnswers.put("targetTypesScreen.listener", screenSeq);
        screenSeq.advanceForward(-1);
    }
}
