/*
 * Copies the email field's text into the username of the job dialog's source or target path config
 * when the field loses focus, chosen by the constructor flag. It then asks the dialog to update
 * the job name, and it selects all the text on focus gain.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.ui2.TrunxConfigPanel;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class ProfileUsernameFocusListener implements FocusListener {
    private boolean isSource;
    private TrunxConfigPanel panel;
    private FileSyncJobDialog owner;

    ProfileUsernameFocusListener(final FileSyncJobDialog jobDialog, final boolean forSource, final TrunxConfigPanel trunxPanel) {
    	owner = jobDialog;
    	isSource = forSource;
        panel = trunxPanel;
    }

    @Override
    public final void focusLost(final FocusEvent event) {
        if (isSource) {
            owner.sourceConfig.setUsername(panel.emailField.getText());
        } else {
            owner.targetConfig.setUsername(panel.emailField.getText());
        }
        
        // Runs after the username is stored, so updateJobName sees the new value.
        owner.updateJobName();
    }

    @Override
    public final void focusGained(final FocusEvent event) {
        panel.emailField.selectAll();
    }
}
