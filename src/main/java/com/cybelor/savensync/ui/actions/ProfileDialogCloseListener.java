package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the network login dialog when its button fires, without reading the event.
 */
final class ProfileDialogCloseListener implements ActionListener {

    /**
     * The source dialog for this listener
     */
    private NetLoginDialogController dialog;

    /**
     * Creates a new ProfileDialogCloseListener instance
     * @param dialog The source dialog for this listener
     */
    ProfileDialogCloseListener(NetLoginDialogController dialog) {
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
