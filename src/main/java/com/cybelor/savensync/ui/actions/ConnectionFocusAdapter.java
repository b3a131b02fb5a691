package com.cybelor.savensync.ui.actions;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class ConnectionFocusAdapter extends FocusAdapter {
	private ScheduleDialog owner;
	ConnectionFocusAdapter(ScheduleDialog owner) {
		this.owner = owner;
	}
	
	public final void focusLost(FocusEvent e) {
        if (owner.schedules.isEmpty() || owner.dialog.scheduleTable.getSelectedRow() == -1) {
            owner.dialog.removeButton.setEnabled(false);
            owner.dialog.editButton.setEnabled(false);
        }
    }

    public final void focusGained(FocusEvent e) {
        if (!owner.schedules.isEmpty()) {
            owner.dialog.removeButton.setEnabled(true);
            owner.dialog.editButton.setEnabled(true);
            if (owner.dialog.scheduleTable.getSelectedRow() > -1) {
                ScheduleDialog.showScheduleRow(owner, owner.dialog.scheduleTable.getSelectedRow());
            }
        }
    }
}
