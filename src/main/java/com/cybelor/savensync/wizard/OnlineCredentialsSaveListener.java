/*
 * Checks and saves the online credentials from the credentials screen, then moves the wizard
 * forward. Both fields must be non-empty, and each failure shows a message, selects that field's
 * text and stops. On success the values go into savedAnswers under index-suffixed keys and into a
 * new VFSPathConfig, which is added to the controller's backupHistory unless an equal entry is
 * already there.
 */
package com.cybelor.savensync.wizard;

import com.cybelor.syncengine.domain.VFSPathConfig;
import com.cybelor.syncengine.ui.DialogUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OnlineCredentialsSaveListener
implements ActionListener {
    private int index;
    private ScreenSequencer listener;
    private WizardController controller;

    OnlineCredentialsSaveListener(WizardController controller, int index, ScreenSequencer listener) {
        this.controller = controller;
        this.index = index;
        this.listener = listener;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Only the empty string is rejected; an email made of spaces passes this check.
        if ("".equals(this.controller.snsCredentialsScreen.emailField.getText())) {
            DialogUtils.showMessage(1, "A valid email address is required!");
            this.controller.snsCredentialsScreen.emailField.selectAll();
            return;
        }
        if ("".equals(String.valueOf(this.controller.snsCredentialsScreen.passwordField.getPassword()))) {
            DialogUtils.showMessage(1, "A valid password is required!");
            this.controller.snsCredentialsScreen.passwordField.selectAll();
            return;
        }
        this.controller.savedAnswers.put("snsPathScreen.txtEmail_" + this.index, this.controller.snsCredentialsScreen.emailField.getText());
        this.controller.savedAnswers.put("snsPathScreen.txtPassword_" + this.index, String.valueOf(this.controller.snsCredentialsScreen.passwordField.getPassword()));
        // Whether this config is added depends on how VFSPathConfig defines equality for contains.
        VFSPathConfig config = new VFSPathConfig();
        config.setProtocol("snsOnline");
        config.setUsername(this.controller.snsCredentialsScreen.emailField.getText());
        config.setPlaintextPassword(String.valueOf(this.controller.snsCredentialsScreen.passwordField.getPassword()));
        if (!this.controller.backupHistory.contains(config)) {
            this.controller.backupHistory.add(config);
            // In both branches the sequencer advances from this index only when one is present and
            // the index is non-negative.
            if (this.listener != null && this.index > -1) {
                this.listener.advanceForward(this.index);
            }
        } else if (this.listener != null && this.index > -1) {
            this.listener.advanceForward(this.index);
        }
    }
}
