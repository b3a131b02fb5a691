/*
 * Keeps the schedule dialog's delete and update buttons in step with table focus. On focus loss
 * they are disabled when there are no schedules or no selected row; on focus gain they are enabled
 * and the selected schedule is shown.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class ConnectionFocusAdapter extends FocusAdapter {
	private ScheduleDialog owner;
	ConnectionFocusAdapter(ScheduleDialog owner) {
		this.owner = owner;
	}
	
	public final void focusLost(FocusEvent e) {
        // getSelectedRow returns -1 when no row is selected.
        if (owner.schedules.isEmpty() || owner.dialog.schedulesTable.getSelectedRow() == -1) {
            owner.dialog.deleteButton.setEnabled(false);
            owner.dialog.updateButton.setEnabled(false);
        }
    }

    public final void focusGained(FocusEvent e) {
        if (!owner.schedules.isEmpty()) {
            owner.dialog.deleteButton.setEnabled(true);
            owner.dialog.updateButton.setEnabled(true);
            // Gaining focus with no selected row only enables the buttons.
            if (owner.dialog.schedulesTable.getSelectedRow() > -1) {
                owner.displaySchedule(owner.dialog.schedulesTable.getSelectedRow());
            }
        }
    }
}
