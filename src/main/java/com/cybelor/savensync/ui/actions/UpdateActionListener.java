/*
 * On an action event, asks the schedule dialog to refresh which of its controls are enabled.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpdateActionListener implements ActionListener {
	private ScheduleDialog owner;
	UpdateActionListener(ScheduleDialog owner) {
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent e) {
        owner.updateEnabledState();
    }
}
