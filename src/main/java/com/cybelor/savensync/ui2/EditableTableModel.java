/*
 * Table model over the given rows and headers whose cells are never editable. isCellEditable looks
 * the column up in a three-entry array of false values, which covers columns 0 to 2.
 */
package com.cybelor.savensync.ui2;

import javax.swing.table.DefaultTableModel;

final class EditableTableModel extends DefaultTableModel {
	private boolean[] editableColumns = new boolean[] {false, false, false};
	 
	  EditableTableModel(RegistrationDialog caller, Object[][] data, Object[] headers) {
	    super(data, headers);
	  }
	  
	  @Override
	  public final boolean isCellEditable(int row, int column) {
	    return this.editableColumns[column];
	  }
	  
	  
	}
