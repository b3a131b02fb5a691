/*
 * Read-only list model of the seven weekday names, Sunday at index 0 through Saturday at 6; the
 * array never changes, so no change events are sent.
 */
package com.cybelor.savensync.ui2;

import javax.swing.AbstractListModel;

final class DaysListModel extends AbstractListModel {
	private String[] items;

	DaysListModel(ScheduleEditDialog owner) {
		this.items = new String[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
	}

	@Override
	public final int getSize() {
		return this.items.length;
	}

	@Override
	public final Object getElementAt(int index) {
		return this.items[index];
	}
}
