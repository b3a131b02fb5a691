/*
 * Edits the selected exception: prompts with its current text and replaces that list entry in
 * place when the new text is non-empty and selectExisting returns false.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Edits the selected exception.
 *
 */
final class EditExceptionListener implements ActionListener {

    private FilterDialogController owner;

    EditExceptionListener(FilterDialogController f) {
        owner = f;
    }

    public final void actionPerformed(ActionEvent e) {
        // show a dialog
        String s = JOptionPane.showInputDialog(owner.dialog, AppContext.getMessages().getMessage("project.options.exceptions.edit"), owner.dialog.exceptionList.getSelectedItem());

        // Null means the prompt was cancelled and index -1 means nothing is selected; either
        // leaves the list unchanged.
        if (s != null && !s.equals("") && owner.dialog.exceptionList.getSelectedIndex() >= 0 && !owner.selectExisting(owner.dialog.exceptionList, s)) {
            owner.dialog.exceptionList.replaceItem(s, owner.dialog.exceptionList.getSelectedIndex());

            // disable the edit and remove buttons
            owner.dialog.editButton.setEnabled(false);
            // Both buttons are switched off only after a successful replace.
            owner.dialog.removeButton.setEnabled(false);
        }
    }
}
