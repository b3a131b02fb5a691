package com.cybelor.savensync.ui.actions;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Updates the exception list.
 *
 */
final class DeferredDialogListener implements ActionListener {

    /**
     * Package-visible so that UpdateExceptionsTask, which is given this listener, can reach the
     * filter dialog controller.
     */
    final FilterDialogController owner;

    DeferredDialogListener(FilterDialogController f) {
        owner = f;
    }

    public final void actionPerformed(ActionEvent e) {
        // run on the event dispatching thread then
        EventQueue.invokeLater(new UpdateExceptionsTask(this));
    }
}
