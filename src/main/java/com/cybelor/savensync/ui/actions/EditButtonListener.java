/*
 * Forwards any action to the filter dialog's help button with doClick, so the help button's own
 * listeners handle it.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Triggers the help button click.
 *
 */
final class EditButtonListener implements ActionListener {

    private FilterDialogController owner;

    EditButtonListener(FilterDialogController d) {
        owner = d;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.dialog.helpButton.doClick();
    }
}
