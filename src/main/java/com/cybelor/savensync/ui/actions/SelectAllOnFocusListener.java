/*
 * Selects all text in the job dialog's task name field when the watched component gains focus, so
 * typing replaces the old name; losing focus does nothing.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Selects all on focus.
 *
 */
final class SelectAllOnFocusListener implements FocusListener {

    private FileSyncJobDialog owner;

    SelectAllOnFocusListener(FileSyncJobDialog f) {
        owner = f;
    }

    public final void focusGained(FocusEvent e) {
        owner.editDialog.taskNameField.selectAll();
    }

    public final void focusLost(FocusEvent e) {
        // nothing
    }
}
