/*
 * On an action event, asks the schedule dialog to clamp its run-every value by calling
 * clampRunEvery.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadActionListener implements ActionListener {
	private ScheduleDialog owner;
	ReloadActionListener(ScheduleDialog owner) {
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent e) {
        owner.clampRunEvery();
    }
}
