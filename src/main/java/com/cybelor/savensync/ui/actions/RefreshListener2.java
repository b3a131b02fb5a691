/*
 * On any action event, calls addSchedule on the schedule dialog; the event itself is not read.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshListener2 implements ActionListener {
	private ScheduleDialog owner;
	RefreshListener2(ScheduleDialog owner) {
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent e) {
        owner.addSchedule();
    }
}
