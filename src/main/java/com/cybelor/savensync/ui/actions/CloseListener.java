/*
 * Closes the owning filter dialog controller on any action; the event is ignored and all cleanup
 * is left to close.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the dialog.
 *
 */
final class CloseListener implements ActionListener {

    private FilterDialogController owner;

    CloseListener(FilterDialogController f) {
        owner = f;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.close();
    }
}
