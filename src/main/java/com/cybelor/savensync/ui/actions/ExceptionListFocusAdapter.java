package com.cybelor.savensync.ui.actions;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Toggle buttons on list state where needed.
 *
 */
final class ExceptionListFocusAdapter extends FocusAdapter {

    private FilterDialogController owner;

    ExceptionListFocusAdapter(FilterDialogController f) {
        owner = f;
    }

    @Override
    public final void focusLost(FocusEvent f) {
        // disable the edit and remove buttons
        if (owner.dialog.exceptionList.getItemCount() == 0) {
            owner.dialog.editButton.setEnabled(false);
            owner.dialog.removeButton.setEnabled(false);
        }
    }

    @Override
    public final void focusGained(FocusEvent f) {
        // enable the edit and remove buttons
        owner.dialog.editButton.setEnabled(true);
        owner.dialog.removeButton.setEnabled(true);
    }
}
