/*
 * Handles Back on the online credentials screen. It first stores the email and password under keys
 * suffixed with this screen's index, so each credentials step keeps its own values. It then steps
 * the ScreenSequencer backward from that index, or shows the source list when there is no
 * sequencer or the index is negative.
 */
package com.cybelor.savensync.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OnlineCredentialsBackListener
implements ActionListener {
    private int index;
    private ScreenSequencer listener;
    private WizardController controller;

    OnlineCredentialsBackListener(WizardController controller, int index, ScreenSequencer listener) {
        this.controller = controller;
        this.index = index;
        this.listener = listener;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.controller.savedAnswers.put("snsPathScreen.txtEmail_" + this.index, this.controller.snsCredentialsScreen.emailField.getText());
        this.controller.savedAnswers.put("snsPathScreen.txtPassword_" + this.index, String.valueOf(this.controller.snsCredentialsScreen.passwordField.getPassword()));
        if (this.listener != null && this.index > -1) {
            this.listener.advanceBackward(this.index);
        } else {
            WizardController.showSourceListScreen(this.controller);
        }
    }
}
