package com.cybelor.savensync.ui.actions;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Saves the login credentials later on the event dispatch thread instead of inside the button's
 * own event.
 */
final class DeferredDialogListener2 implements ActionListener {

    /**
     * The source dialog
     */
    final NetLoginDialogController dialog;

    /**
     * Creates a new DeferredDialogListener2 instance
     * @param dialog The source dialog
     */
    DeferredDialogListener2(NetLoginDialogController dialog) {
        this.dialog = dialog;
    }

    /**
     * Invoked when an action occurs.
     * @param e The event to handle
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // invokeLater runs the saver only after the current event has been fully processed.
        EventQueue.invokeLater(new CredentialsSaver(this));
    }

}
