package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the action to the login dialog's help button, reusing whatever listeners that button has.
 */
final class DoClickOnSettingsListener implements ActionListener {

    /**
     * The source dialog for this listener
     */
    private NetLoginDialogController dialog;

    /**
     * Creates a new DoClickOnSettingsListener instance
     * @param dialog The source dialog for this listener
     */
    DoClickOnSettingsListener(NetLoginDialogController dialog) {
        this.dialog = dialog;
    }

    /**
     * Invoked when an action occurs.
     * @param e The event to handle
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // doClick triggers those listeners exactly as a user click would.
        dialog.dialog.helpButton.doClick();
    }

}
