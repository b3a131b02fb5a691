/*
 * Builds a form with two titled sub-panels, one for include patterns and one for exclude patterns.
 * Each holds a read-only text field and a "..." button, and a check box sits under the exclude
 * panel. Everything is created and laid out in the constructor. The text fields, buttons and check
 * box are public, so outside code reads and replaces the pattern text and wires the buttons.
 * Patterns appear as semicolon-terminated lists, starting as "*;" for include and "*.tmp;" for
 * exclude.
 */
package com.cybelor.savensync.ui2;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public final class FilterPatternPanel extends JPanel {
	public JCheckBox excludeCheckBox;
	public JButton excludeBrowseButton;
	public JButton includeBrowseButton;
	public JTextField excludeField;
	public JTextField includeField;
	private JPanel includePanel;
	private JPanel excludePanel;

	public FilterPatternPanel() {
		this.includePanel = new JPanel();
		this.includeField = new JTextField();
		this.includeBrowseButton = new JButton();
		this.excludePanel = new JPanel();
		this.excludeField = new JTextField();
		this.excludeBrowseButton = new JButton();
		this.excludeCheckBox = new JCheckBox();
		this.includePanel.setBorder(BorderFactory.createTitledBorder("Include Files, Folders, or File Types"));
		// The field is not editable, so the user cannot type into it; its text changes only
		// through setText on the public field.
		this.includeField.setEditable(false);
		this.includeField.setForeground(new Color(0, 0, 125));
		this.includeField.setText("*;");
		this.includeBrowseButton.setText("...");
		GroupLayout includeLayout = new GroupLayout(this.includePanel);
		this.includePanel.setLayout(includeLayout);
		// The field prefers 293 pixels and grows with the panel. The button keeps its natural
		// width at the trailing edge, separated by a related gap, with container gaps on both
		// sides.
		includeLayout.setHorizontalGroup(includeLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, includeLayout.createSequentialGroup().addContainerGap().addComponent(this.includeField, -1, 293, 32767).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.includeBrowseButton).addContainerGap()));
		// -2 is GroupLayout.PREFERRED_SIZE, so the field is held at 26 pixels high and the button
		// at 29. The two share a baseline, and the growable container gap below them takes any
		// extra height.
		includeLayout.setVerticalGroup(includeLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(includeLayout.createSequentialGroup().addGroup(includeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.includeField, -2, 26, -2).addComponent(this.includeBrowseButton, -2, 29, -2)).addContainerGap(-1, 32767)));
		this.excludePanel.setBorder(BorderFactory.createTitledBorder("Exclude Files, Folders, or File Types"));
		this.excludeField.setEditable(false);
		this.excludeField.setForeground(new Color(0, 0, 125));
		this.excludeField.setText("*.tmp;");
		this.excludeBrowseButton.setText("...");
		GroupLayout excludeLayout = new GroupLayout(this.excludePanel);
		this.excludePanel.setLayout(excludeLayout);
		// Uses the same arrangement and sizes as the include row, so the two rows line up.
		excludeLayout.setHorizontalGroup(excludeLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, excludeLayout.createSequentialGroup().addContainerGap().addComponent(this.excludeField, -1, 293, 32767).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.excludeBrowseButton).addContainerGap()));
		excludeLayout.setVerticalGroup(excludeLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(excludeLayout.createSequentialGroup().addGroup(excludeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.excludeField, -2, 26, -2).addComponent(this.excludeBrowseButton, -2, 29, -2)).addContainerGap(-1, 32767)));
		this.excludeCheckBox.setText("Case Sensitve");
		// The empty border and zero margin remove the check box's padding, so its left edge sits
		// at the 28-pixel indent set in the outer layout.
		this.excludeCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		this.excludeCheckBox.setMargin(new Insets(0, 0, 0, 0));
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// The include and exclude panels stretch across the width between container gaps, while
		// the check box is indented by a fixed 28-pixel gap.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(this.excludePanel, -1, -1, 32767)).addGroup(layout.createSequentialGroup().addGap(28, 28, 28).addComponent(this.excludeCheckBox)).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(this.includePanel, -1, -1, 32767))).addContainerGap()));
		// From top to bottom come the include panel, the exclude panel and the check box, each at
		// preferred height. The bottom container gap prefers 16 pixels and takes any extra space.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(this.includePanel, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.excludePanel, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.excludeCheckBox).addContainerGap(16, 32767)));
	}
}
