/*
 * Handles the no choice on the additional-source screen: it clears the yes radio and selects the
 * no radio by hand, keeping the pair exclusive, then enables the frame's Next button.
 */
package com.cybelor.savensync.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AdditionalSourceNoListener
implements ActionListener {
    private WizardController controller;

    AdditionalSourceNoListener(WizardController controller) {
        this.controller = controller;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.controller.additionalSourceScreen.yesButton.setSelected(false);
        this.controller.additionalSourceScreen.noButton.setSelected(true);
        this.controller.frame.nextButton.setEnabled(true);
    }
}
