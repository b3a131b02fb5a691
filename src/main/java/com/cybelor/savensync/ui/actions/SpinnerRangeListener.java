/*
 * Clamps the run-every-days spinner to the range 1 to 365 whenever its value changes.
 */
package com.cybelor.savensync.ui.actions;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SpinnerRangeListener implements ChangeListener {
	private ScheduleDialog owner;
	SpinnerRangeListener(ScheduleDialog owner) {
		this.owner = owner;
	}
	
	public final void stateChanged(ChangeEvent e) {
        // Example: 0 becomes 1 and 400 becomes 365; the setValue fires this listener again, and
        // the new value then passes both checks.
        if ((Integer) owner.dialog.runEveryDaysSpinner.getValue() < 1)
            owner.dialog.runEveryDaysSpinner.setValue(1);
        if ((Integer) owner.dialog.runEveryDaysSpinner.getValue() > 365)
            owner.dialog.runEveryDaysSpinner.setValue(365);
    }
}
