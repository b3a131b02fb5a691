package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the run warning dialog without starting the run or touching the stored warning setting.
 */
final class DialogCloseListener implements ActionListener {

    /**
     * The source controller for this event
     */
    private RunWarningDialog dialog;

    /**
     * Creates a new DialogCloseListener instance
     * @param dialog The source controller for this event
     */
    DialogCloseListener(RunWarningDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Invoked when an action occurs.
     * @param e The event to handle
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.close();
    }

}
