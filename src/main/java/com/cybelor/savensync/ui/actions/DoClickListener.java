/*
 * Handles any action by clicking the options dialog's help button in code, so that button's
 * listeners show the help.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DoClickListener implements ActionListener {
    private OptionsDialog optionsDialog;
    
    DoClickListener(final OptionsDialog options) {
        optionsDialog = options;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent event) {
        optionsDialog.dialog.helpButton.doClick();
    }
}
