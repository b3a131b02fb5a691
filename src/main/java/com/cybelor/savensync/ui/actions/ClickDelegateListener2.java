/*
 * Handles any action by clicking the new-job dialog's help button in code, so that button's own
 * listeners do the work.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClickDelegateListener2 implements ActionListener {
    private FileSyncJobDialog owner;

    ClickDelegateListener2(final FileSyncJobDialog jobDialog) {
        owner = jobDialog;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent event) {
        owner.newJobDialog.helpButton.doClick();
    }    
}
