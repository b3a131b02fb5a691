/*
 * Forwards any action to the job edit dialog's help button with doClick, so the help button's
 * listeners do the work.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Triggers the Help button click.
 *
 */
final class ForwardClickListener implements ActionListener {

    private FileSyncJobDialog owner;

    ForwardClickListener(FileSyncJobDialog o) {
        owner = o;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.editDialog.helpButton.doClick();
    }
}
