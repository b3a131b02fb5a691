/*
 * Keeps the job dialog's source or target path config in step with a password field. On focus loss
 * the field's text becomes the plaintext password of the config that the constructor flag chose.
 * On focus gain the whole text is selected, so typing replaces it.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.ui2.TrunxConfigPanel;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class PasswordFieldFocusListener implements FocusListener {
    private boolean isSource;
    private TrunxConfigPanel panel;
    private FileSyncJobDialog owner;

    PasswordFieldFocusListener(final FileSyncJobDialog jobDialog, final boolean forSource, final TrunxConfigPanel trunxPanel) {
    	owner = jobDialog;
    	isSource = forSource;
        panel = trunxPanel;
    }

    @Override
    public final void focusLost(final FocusEvent event) {
        if (isSource) {
            // The config is read from the dialog at event time, so a swap done earlier still goes
            // to the right side; String.valueOf turns getPassword's char array into text.
            owner.sourceConfig.setPlaintextPassword(String.valueOf(panel.passwordField.getPassword()));
        } else {
            owner.targetConfig.setPlaintextPassword(String.valueOf(panel.passwordField.getPassword()));
        }
    }

    @Override
    public final void focusGained(final FocusEvent event) {
        panel.passwordField.selectAll();
    }
}
