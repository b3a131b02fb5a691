/*
 * Wraps another list cell renderer and puts a check box to the left of the component that renderer
 * returns. The box shows whether the row's index is selected in a separately supplied selection
 * model, not the list's own selection flag.
 */
package com.cybelor.savensync.ui2;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

public final class CheckBoxCellRenderer extends JPanel implements ListCellRenderer {
	private ListCellRenderer delegate;
	private ListSelectionModel selectionModel;
	private JCheckBox checkBox = new JCheckBox();

	public CheckBoxCellRenderer(ListCellRenderer delegate, ListSelectionModel selectionModel) {
		this.delegate = delegate;
		this.selectionModel = selectionModel;
		this.setLayout(new BorderLayout());
		this.setOpaque(false);
		this.checkBox.setOpaque(false);
	}

	@Override
	public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		Component rendererComponent = this.delegate.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// The ticked state comes from the supplied selection model, so it can differ from
		// isSelected when that model is not the list's own.
		this.checkBox.setSelected(this.selectionModel.isSelectedIndex(index));
		// The same panel is reused for every cell, so the previous cell's children are removed
		// before adding the new ones.
		this.removeAll();
		this.add(this.checkBox, "West");
		this.add(rendererComponent, "Center");
		return this;
	}
}
