package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the run warning's OK button, so it goes through the same listeners as a
 * real click.
 */
final class DoClickListener2 implements ActionListener {

    /**
     * The source controller for this event
     */
    private RunWarningDialog dialog;

    /**
     * Creates a new DoClickListener2 instance
     * @param dialog The source controller for this event
     */
    DoClickListener2(RunWarningDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Invoked when an action occurs.
     * @param e The event to handle
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // doClick fires the button's listeners and briefly shows it pressed.
        dialog.dialog.okButton.doClick();
    }

}
