/*
 * A DefaultTableModel with fixed column types and no editable cells. Columns 0 to 4 report Object,
 * and columns 5 and 6 report String.
 */
package com.cybelor.savensync.ui2;

import javax.swing.table.DefaultTableModel;

final class ColumnTableModel extends DefaultTableModel {
	private Class[] columnClasses;
	private boolean[] cellEditable;

	ColumnTableModel(ScheduleEditDialog owner, Object[][] data, Object[] columnNames) {
		super(data, columnNames);
		this.columnClasses = new Class[]{Object.class, Object.class, Object.class, Object.class, Object.class, String.class, String.class};
		this.cellEditable = new boolean[]{false, false, false, false, false, false, false};
	}

	@Override
	public final Class getColumnClass(int column) {
		// The column must be 0 to 6; any other index throws ArrayIndexOutOfBoundsException.
		return this.columnClasses[column];
	}

	@Override
	public final boolean isCellEditable(int row, int column) {
		// Every entry is false, so every cell is read-only.
		return this.cellEditable[column];
	}
}
