/*
 * Builds a panel for choosing how a scan runs. It has a mode box with two mutually exclusive radio
 * buttons, an options box with two checkboxes, a centred details label inside the titled frame,
 * and a warning label beneath it. The constructor only creates, groups and lays out components,
 * setting no initial selection and attaching no listeners. Reading choices, updating labels and
 * reacting to changes happen in code using the public fields. Both labels keep the text set here
 * until that code replaces it.
 */
package com.cybelor.savensync.ui2;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 *
 * The panel used for configuring some options when running a scan
 */
public final class ScanConfigPanel extends JPanel {
	/**
	 * Creates new form ScanConfigPanel.java
	 */
	public ScanConfigPanel() {
		warningLabel = new JLabel();
		scanConfigPanel = new JPanel();
		scanModeDetailsLabel = new JLabel();
		modePanel = new JPanel();
		standardModeButton = new JRadioButton();
		biDirectionalButton = new JRadioButton();
		// The ButtonGroup makes the two mode buttons mutually exclusive, but neither starts
		// selected. The group is held only in this local variable, so callers work through the
		// buttons.
		ButtonGroup modeGroup = new ButtonGroup();
		modeGroup.add(standardModeButton);
		modeGroup.add(biDirectionalButton);
		optionsPanel = new JPanel();
		enableDeletionsBox = new JCheckBox();
		overwriteTargetBox = new JCheckBox();
		warningLabel.setHorizontalAlignment(SwingConstants.CENTER);
		// The label is centred, and the layout below fixes it at 31 pixels high under the titled
		// frame.
		warningLabel.setText("warning here");
		scanConfigPanel.setBorder(BorderFactory.createTitledBorder("Scan Configuration"));
		scanModeDetailsLabel.setForeground(new java.awt.Color(0, 0, 125));
		scanModeDetailsLabel.setHorizontalAlignment(SwingConstants.CENTER);
		scanModeDetailsLabel.setText("Scan Mode Details");
		// The layout below overrides most of these sizes: it fixes the height at 40 pixels and
		// gives a preferred width of 451 that may grow. Only the 250-pixel minimum width still
		// applies, through DEFAULT_SIZE.
		scanModeDetailsLabel.setMaximumSize(new java.awt.Dimension(250, 17));
		scanModeDetailsLabel.setMinimumSize(new java.awt.Dimension(250, 17));
		scanModeDetailsLabel.setPreferredSize(new java.awt.Dimension(250, 17));
		modePanel.setBorder(BorderFactory.createTitledBorder(" Mode"));
		standardModeButton.setText("Standard Mode");
		standardModeButton.setHorizontalAlignment(SwingConstants.CENTER);
		biDirectionalButton.setText("Bi-Directional Mode");
		biDirectionalButton.setHorizontalAlignment(SwingConstants.CENTER);
		GroupLayout modePanelLayout = new GroupLayout(modePanel);
		modePanel.setLayout(modePanelLayout);
		// The two mode buttons share one row with preferred widths of 210 and 213, both growing
		// with the panel.
		modePanelLayout.setHorizontalGroup(modePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(modePanelLayout.createSequentialGroup().addContainerGap().addComponent(standardModeButton, GroupLayout.DEFAULT_SIZE, 210, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(biDirectionalButton, GroupLayout.DEFAULT_SIZE, 213, Short.MAX_VALUE).addContainerGap()));
		// Vertically there is a single baseline row and no container gaps, so the box is as tall
		// as the buttons plus its titled border.
		modePanelLayout.setVerticalGroup(modePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(modePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(biDirectionalButton).addComponent(standardModeButton)));
		optionsPanel.setBorder(BorderFactory.createTitledBorder("Options"));
		enableDeletionsBox.setText(" Enable Deletions");
		enableDeletionsBox.setHorizontalAlignment(SwingConstants.CENTER);
		overwriteTargetBox.setText("Overwrite Target");
		overwriteTargetBox.setHorizontalAlignment(SwingConstants.CENTER);
		GroupLayout optionsPanelLayout = new GroupLayout(optionsPanel);
		optionsPanel.setLayout(optionsPanelLayout);
		// Same two-column row as the mode box, with preferred widths of 211 and 212.
		optionsPanelLayout.setHorizontalGroup(optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, optionsPanelLayout.createSequentialGroup().addContainerGap().addComponent(enableDeletionsBox, GroupLayout.DEFAULT_SIZE, 211, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(overwriteTargetBox, GroupLayout.DEFAULT_SIZE, 212, Short.MAX_VALUE).addContainerGap()));
		optionsPanelLayout.setVerticalGroup(optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(overwriteTargetBox).addComponent(enableDeletionsBox)));
		GroupLayout scanConfigPanelLayout = new GroupLayout(scanConfigPanel);
		scanConfigPanel.setLayout(scanConfigPanelLayout);
		scanConfigPanelLayout.setHorizontalGroup(scanConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(scanConfigPanelLayout.createSequentialGroup().addContainerGap().addGroup(scanConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(modePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(optionsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(scanModeDetailsLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 451, Short.MAX_VALUE)).addContainerGap()));
		// The gap before the details label has a 7-pixel minimum and no maximum. Extra height
		// therefore pushes the label down while both boxes stay at their preferred heights.
		scanConfigPanelLayout.setVerticalGroup(scanConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(scanConfigPanelLayout.createSequentialGroup().addComponent(modePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(optionsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 7, Short.MAX_VALUE).addComponent(scanModeDetailsLabel, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)));
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// scanConfigPanel spans the full width, while warningLabel is inset by container gaps with
		// a preferred width of 467.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(scanConfigPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(warningLabel, GroupLayout.DEFAULT_SIZE, 467, Short.MAX_VALUE).addContainerGap()));
		// The frame keeps its preferred height and the warning label a fixed 31 pixels, so a
		// taller panel leaves empty space below instead of stretching them.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(scanConfigPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(warningLabel, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)));
	}
	/**
	 * Callers read isSelected on these buttons and boxes and set the label texts directly; the
	 * three inner containers stay private.
	 */
	public JCheckBox enableDeletionsBox;
	public JCheckBox overwriteTargetBox;
	private JPanel scanConfigPanel;
	private JPanel modePanel;
	private JPanel optionsPanel;
	public JLabel warningLabel;
	public JLabel scanModeDetailsLabel;
	public JRadioButton biDirectionalButton;
	public JRadioButton standardModeButton;
	
}
