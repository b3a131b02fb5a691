/*
 * On any action, calls deleteSchedule(true) on the owning schedule dialog; the effect of the flag
 * is defined there.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Triggers a UI refresh.
 *
 */
final class ToggleListener implements ActionListener {

    private ScheduleDialog owner;

    ToggleListener(ScheduleDialog s) {
        owner = s;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.deleteSchedule(true);
    }
}
