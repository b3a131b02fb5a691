/*
 * Handles Back from the step after source selection. It saves the additional-source radio states
 * and drops the last selected source from the controller's sources. It returns to the custom path
 * screen if the saved answers mark a custom source. Otherwise it sets fromBackButton and shows
 * source selection.
 */
package com.cybelor.savensync.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SourceSelectionBackListener
implements ActionListener {
    private WizardController controller;

    SourceSelectionBackListener(WizardController controller) {
        this.controller = controller;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.controller.savedAnswers.put("additionalSourceScreen.radioYes", this.controller.additionalSourceScreen.yesButton.isSelected());
        this.controller.savedAnswers.put("additionalSourceScreen.radioNo", this.controller.additionalSourceScreen.noButton.isSelected());
        boolean custom = false;
        if (this.controller.savedAnswers.containsKey("sourceSelectionScreen.radioCustom")) {
            // A missing key leaves custom false; a present key must hold a non-null Boolean or the
            // cast and unboxing fail.
            custom = (Boolean)this.controller.savedAnswers.get("sourceSelectionScreen.radioCustom");
        }
        if (this.controller.savedAnswers.containsKey("lastSelectedSource")) {
            this.controller.sources.remove(this.controller.savedAnswers.get("lastSelectedSource"));
        }
        if (custom) {
            WizardController.showCustomPathScreen(this.controller, true, false, null, -1);
        } else {
            this.controller.savedAnswers.put("fromBackButton", true);
            WizardController.showSourceSelectionScreen(this.controller);
        }
    }
}
