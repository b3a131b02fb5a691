/*
 * Cancels job editing on any action by calling disposeEditDialog on the owning FileSyncJobDialog;
 * nothing is saved here.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancels the edit dialog.
 *
 */
final class InvokeCancelListener implements ActionListener {

    private FileSyncJobDialog owner;

    InvokeCancelListener(FileSyncJobDialog t) {
        owner = t;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.disposeEditDialog();
    }
}
