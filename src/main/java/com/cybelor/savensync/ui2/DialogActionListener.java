/*
 * An action listener that holds the schedule edit dialog passed to it at construction.
 */
package com.cybelor.savensync.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogActionListener implements ActionListener {
	private ScheduleEditDialog owner;

	DialogActionListener(ScheduleEditDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {

	}
}
