/*
 * A read-only list model that holds eight fixed schedule-type labels in display order. The
 * contents never change, so it fires no change events.
 */
package com.cybelor.savensync.ui2;

import javax.swing.AbstractListModel;

final class ScheduleListModel extends AbstractListModel {
	private String[] items;

	ScheduleListModel(ScheduleEditDialog owner) {
		this.items = new String[]{"Run Now", "Run Once", "Interval", "Daily Timer", "Real-Time", "Weekly", "Monthly", "Yearly"};
	}

	@Override
	public final int getSize() {
		return this.items.length;
	}

	@Override
	public final Object getElementAt(int index) {
		// An index outside 0 to 7 throws ArrayIndexOutOfBoundsException.
		return this.items[index];
	}
}
