/*
 * Handles Next on the screen that asks whether to add another source. It records both radio states
 * in the controller's shared savedAnswers map. It then goes to source selection when yes is chosen
 * and to the source list otherwise.
 */
package com.cybelor.savensync.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AdditionalSourceNextListener
implements ActionListener {
    private WizardController controller;

    AdditionalSourceNextListener(WizardController controller) {
        this.controller = controller;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The answers are stored before either branch runs, so they are kept whichever screen
        // follows.
        this.controller.savedAnswers.put("additionalSourceScreen.radioYes", this.controller.additionalSourceScreen.yesButton.isSelected());
        this.controller.savedAnswers.put("additionalSourceScreen.radioNo", this.controller.additionalSourceScreen.noButton.isSelected());
        if (this.controller.additionalSourceScreen.yesButton.isSelected()) {
            WizardController.showSourceSelectionScreen(this.controller);
            return;
        }
        WizardController.showSourceListScreen(this.controller);
    }
}
