package com.cybelor.savensync.ui2;

import javax.swing.DefaultListModel;
import javax.swing.JList;

public class ModelJList extends JList {
	public ModelJList() {
		// Backed by a DefaultListModel, so getModel() can be cast to it for edits.
		super(new DefaultListModel());
	}
}
