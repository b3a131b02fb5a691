/*
 * Shows the schedule for whichever table row becomes selected, by passing that row index to
 * displaySchedule.
 */
package com.cybelor.savensync.ui.actions;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class ConnectionSelectionListener implements ListSelectionListener {
	private ScheduleDialog owner;
	ConnectionSelectionListener(ScheduleDialog owner) {
		this.owner = owner;
	}
	
	public final void valueChanged(ListSelectionEvent e) {
        // A cleared selection (-1) leaves the current display unchanged.
        if (owner.dialog.schedulesTable.getSelectedRow() > -1) {
            owner.displaySchedule(owner.dialog.schedulesTable.getSelectedRow());
        }
    }
}
