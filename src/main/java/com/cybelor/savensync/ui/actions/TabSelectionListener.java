/*
 * Keeps the schedule type list's selection in range, then refreshes which schedule controls are
 * enabled.
 */
package com.cybelor.savensync.ui.actions;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class TabSelectionListener implements ListSelectionListener {
	private ScheduleDialog owner;
	TabSelectionListener(ScheduleDialog owner) {
		this.owner = owner;
	}
	
	public final void valueChanged(ListSelectionEvent e) {
        // Any index above 4 is reset to the first entry.
        if (owner.dialog.scheduleTypeList.getSelectedIndex() > 4)
            owner.dialog.scheduleTypeList.setSelectedIndex(0);
        // Selecting index 3 also resets the run-every unit combo to its first entry.
        if (owner.dialog.scheduleTypeList.getSelectedIndex() == 3)
            owner.dialog.runEveryUnitCombo.setSelectedIndex(0);

        owner.updateEnabledState();
    }
}
