package com.cybelor.savensync.ui.actions;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Selects the whole connect-as field on focus, so typing a user name overwrites the previous one.
 */
final class SelectAllOnFocusUser implements FocusListener {

    /**
     * The source dialog for this listener
     */
    private NetLoginDialogController dialog;

    /**
     * Creates a new SelectAllOnFocusUser instance
     * @param dialog The source dialog for this listener
     */
    SelectAllOnFocusUser(NetLoginDialogController dialog) {
        this.dialog = dialog;
    }

    /**
     * Invoked when a component loses the keyboard focus.
     * @param e The event to handle
     */
    @Override
    public final void focusLost(FocusEvent e) {
    }

    /**
     * Invoked when a component gains the keyboard focus.
     * @param e The event to handle
     */
    @Override
    public final void focusGained(FocusEvent e) {
        // Applied only on focus gain; losing focus changes nothing in the field.
        dialog.dialog.connectAsField.selectAll();
    }

}
