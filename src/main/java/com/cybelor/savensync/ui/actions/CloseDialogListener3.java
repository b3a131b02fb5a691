/*
 * Closes the owning schedule dialog on any action, leaving all cleanup to ScheduleDialog.close and
 * saving nothing itself.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the dialog.
 *
 */
final class CloseDialogListener3 implements ActionListener {

    private ScheduleDialog owner;

    CloseDialogListener3(ScheduleDialog s) {
        owner = s;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.close();
    }
}
