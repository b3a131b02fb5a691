/*
 * Handles the add action by prompting for an exception and appending it to the owner's exception
 * list, unless the prompt is cancelled, left empty or matched by selectExisting.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Adds an exception to the list.
 *
 */
final class AddExceptionListener implements ActionListener {

    private FilterDialogController owner;

    AddExceptionListener(FilterDialogController f) {
        owner = f;
    }

    public final void actionPerformed(ActionEvent e) {
        // show a dialog
        String s = JOptionPane.showInputDialog(owner.dialog, AppContext.getMessages().getMessage("project.options.exceptions.add"), "");

        // Null means the prompt was cancelled; when selectExisting returns true, nothing is added.
        if (s != null && !s.equals("") && !owner.selectExisting(owner.dialog.exceptionList, s)) {
            owner.dialog.exceptionList.add(s);
        }
    }
}
