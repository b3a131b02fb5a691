/*
 * Builds a panel holding a column of four stacked buttons to the left of a scroll pane. All of
 * them sit in an inner panel that fills this one. The constructor creates the components and lays
 * them out with GroupLayout. The fields are public, so other code reaches the buttons and scroll
 * pane directly; button text is not set here.
 */
package com.cybelor.savensync.ui2;

import com.cybelor.savensync.ui.actions.ListSelectionHandler;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

public final class ButtonListPanel extends JPanel {
	public ModelJList list;
	public ListSelectionHandler listModelSource;
	public JPanel innerPanel;
	public JButton addButton;
	public JButton removeButton;
	public JButton moveButton;
	public JButton editButton;
	public JScrollPane listScroll;

	public ButtonListPanel() {
		this.innerPanel = new JPanel();
		this.addButton = new JButton();
		this.editButton = new JButton();
		this.removeButton = new JButton();
		this.moveButton = new JButton();
		this.listScroll = new JScrollPane();
		GroupLayout innerLayout = new GroupLayout(this.innerPanel);
		this.innerPanel.setLayout(innerLayout);
		// The button column is a non-resizable parallel group. The first three buttons have
		// minimum and preferred size 0 and a Short.MAX_VALUE maximum, so all of them take the
		// width of the move button, which prefers 45 pixels. The scroll pane fills the rest of the
		// row and prefers 329 pixels.
		innerLayout.setHorizontalGroup(innerLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(innerLayout.createSequentialGroup().addGroup(innerLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(this.addButton, GroupLayout.Alignment.LEADING, 0, 0, 32767).addComponent(this.editButton, GroupLayout.Alignment.LEADING, 0, 0, 32767).addComponent(this.removeButton, GroupLayout.Alignment.LEADING, 0, 0, 32767).addComponent(this.moveButton, GroupLayout.Alignment.LEADING, -1, 45, 32767)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.listScroll, -1, 329, 32767)));
		// Vertically the buttons stack at their preferred heights with related gaps between them.
		// The scroll pane runs alongside them, prefers 130 pixels and can grow.
		innerLayout.setVerticalGroup(innerLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(innerLayout.createSequentialGroup().addComponent(this.addButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.editButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.removeButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.moveButton)).addComponent(this.listScroll, -1, 130, 32767));
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// -1 is GroupLayout.DEFAULT_SIZE and 32767 is Short.MAX_VALUE. The inner panel therefore
		// uses its own minimum and preferred sizes and can stretch without limit in both
		// directions.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.innerPanel, -1, -1, 32767));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.innerPanel, -1, -1, 32767));
	}
}
