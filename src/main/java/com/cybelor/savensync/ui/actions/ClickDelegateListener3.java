/*
 * Forwards an action to the schedule dialog's help button with doClick, reusing whatever listeners
 * are registered on that button.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Click delegate.
 *
 */
final class ClickDelegateListener3 implements ActionListener {

    private ScheduleDialog owner;

    ClickDelegateListener3(ScheduleDialog o) {
        owner = o;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.dialog.helpButton.doClick();
    }
}
