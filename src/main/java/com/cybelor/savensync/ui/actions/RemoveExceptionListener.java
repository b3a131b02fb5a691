package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Removes the selected exception.
 *
 */
final class RemoveExceptionListener implements ActionListener {

    private FilterDialogController owner;

    RemoveExceptionListener(FilterDialogController f) {
        owner = f;
    }

    /**
     * With no selection nothing is removed, but the edit and remove buttons are disabled either
     * way.
     */
    public final void actionPerformed(ActionEvent e) {
        // remove item from the list
        if (owner.dialog.exceptionList.getSelectedIndex() >= 0)
            owner.dialog.exceptionList.remove(owner.dialog.exceptionList.getSelectedIndex());
        // disable the edit and remove buttons
        owner.dialog.editButton.setEnabled(false);
        owner.dialog.removeButton.setEnabled(false);
    }
}
