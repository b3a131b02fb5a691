/*
 * Keeps the run-every spinner at 1 or more, then lets the schedule dialog apply its own clamping.
 */
package com.cybelor.savensync.ui.actions;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SpinnerMinimumListener implements ChangeListener {
	private ScheduleDialog owner;
	SpinnerMinimumListener(ScheduleDialog owner) {
		this.owner = owner;
	}
	
	public final void stateChanged(ChangeEvent e) {
        // Example: a typed 0 becomes 1; that setValue fires this listener again, which then passes
        // the check.
        if ((Integer) owner.dialog.runEverySpinner.getValue() < 1)
            owner.dialog.runEverySpinner.setValue(1);
        owner.clampRunEvery();
    }
}
