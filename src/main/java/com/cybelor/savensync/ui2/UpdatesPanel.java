/*
 * Options page made of two titled sub-panels stacked from the top. General holds four check boxes
 * and a button that clears recent lists. Updates holds a check-frequency combo, a last-check value
 * label and a Check Now button. The constructor only creates, labels and lays out the components:
 * it loads no settings and adds no listeners. Outside code must set the check boxes, the combo
 * selection and the label text, and hook the buttons, through the public fields.
 */
package com.cybelor.savensync.ui2;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Application options: general settings and the update check.
 */
public final class UpdatesPanel extends JPanel {
	/**
	 * Public so outside code can read and set the controls; the sub-panels and fixed labels stay
	 * private.
	 */
	public JCheckBox trayIconCheckBox;
	public JCheckBox warningCheckBox;
	public JCheckBox loadLastProjectCheckBox;
	public JCheckBox showHintsCheckBox;
	public JButton clearRecentButton;
	public JButton checkNowButton;
	public JLabel lastCheckValueLabel;
	/**
	 * Raw JComboBox holding the frequency strings set in the constructor.
	 */
	public JComboBox checkFrequencyCombo;
	private JPanel generalPanel;
	private JPanel updatesPanel;
	private JLabel checkFrequencyLabel;
	private JLabel lastCheckLabel;

	/**
	 * Components are built before the GroupLayouts that reference them.
	 */
	public UpdatesPanel() {
		this.generalPanel = new JPanel();
		this.trayIconCheckBox = new JCheckBox();
		this.warningCheckBox = new JCheckBox();
		this.loadLastProjectCheckBox = new JCheckBox();
		this.showHintsCheckBox = new JCheckBox();
		this.clearRecentButton = new JButton();
		this.updatesPanel = new JPanel();
		this.checkFrequencyLabel = new JLabel();
		this.checkFrequencyCombo = new JComboBox();
		this.lastCheckLabel = new JLabel();
		this.lastCheckValueLabel = new JLabel();
		this.checkNowButton = new JButton();
		this.generalPanel.setBorder(BorderFactory.createTitledBorder("General"));
		this.trayIconCheckBox.setText("Show icon in the system tray");
		this.warningCheckBox.setText("Show a warning before each run");
		this.loadLastProjectCheckBox.setText("Reopen the last project at start");
		this.showHintsCheckBox.setText("Show hints");
		this.clearRecentButton.setText("Clear Recent Lists");
		GroupLayout generalLayout = new GroupLayout(this.generalPanel);
		this.generalPanel.setLayout(generalLayout);
		// All five General controls share one left-aligned column, and the trailing gap of -1 to
		// 32767 lets the panel widen without stretching them.
		generalLayout.setHorizontalGroup(generalLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(generalLayout.createSequentialGroup().addContainerGap().addGroup(generalLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.trayIconCheckBox).addComponent(this.warningCheckBox).addComponent(this.loadLastProjectCheckBox).addComponent(this.showHintsCheckBox).addComponent(this.clearRecentButton)).addContainerGap(-1, 32767)));
		// The four check boxes stack with related gaps, then a larger UNRELATED gap sets the Clear
		// button apart.
		generalLayout.setVerticalGroup(generalLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(generalLayout.createSequentialGroup().addComponent(this.trayIconCheckBox).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.warningCheckBox).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.loadLastProjectCheckBox).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.showHintsCheckBox).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.clearRecentButton).addContainerGap()));
		this.updatesPanel.setBorder(BorderFactory.createTitledBorder("Updates"));
		this.checkFrequencyLabel.setText("Check for updates:");
		// Entries by index: 0 On every start, 1 Daily, 2 Weekly, 3 Monthly, 4 Never; any mapping
		// between a stored setting and the selection must follow this order.
		this.checkFrequencyCombo.setModel(new DefaultComboBoxModel(new String[] {"On every start", "Daily", "Weekly", "Monthly", "Never"}));
		this.lastCheckLabel.setText("Last check:");
		this.lastCheckValueLabel.setForeground(new Color(0, 0, 125));
		// "None" stays until outside code writes a check time.
		this.lastCheckValueLabel.setText("None");
		this.checkNowButton.setText("Check Now");
		GroupLayout updatesLayout = new GroupLayout(this.updatesPanel);
		this.updatesPanel.setLayout(updatesLayout);
		// Two columns: the labels are right-aligned against each other and the values
		// left-aligned. -2, -1, -2 fixes the combo at its preferred width, while the last-check
		// value prefers 200 and can grow.
		updatesLayout.setHorizontalGroup(updatesLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(updatesLayout.createSequentialGroup().addContainerGap().addGroup(updatesLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.checkFrequencyLabel).addComponent(this.lastCheckLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(updatesLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.checkFrequencyCombo, -2, -1, -2).addComponent(this.lastCheckValueLabel, -1, 200, 32767).addComponent(this.checkNowButton)).addContainerGap()));
		// The frequency and last-check rows are baseline-aligned pairs, and Check Now sits alone
		// beneath them in the value column.
		updatesLayout.setVerticalGroup(updatesLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(updatesLayout.createSequentialGroup().addGroup(updatesLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.checkFrequencyLabel).addComponent(this.checkFrequencyCombo, -2, -1, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(updatesLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.lastCheckLabel).addComponent(this.lastCheckValueLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.checkNowButton).addContainerGap()));
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Both sub-panels stretch to the full width, -1, -1 and 32767, so their borders line up.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.generalPanel, -1, -1, 32767).addComponent(this.updatesPanel, -1, -1, 32767)).addContainerGap()));
		// Each sub-panel keeps its preferred height and the bottom gap takes the spare space, so
		// the content stays at the top.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(this.generalPanel, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.updatesPanel, -2, -1, -2).addContainerGap(-1, 32767)));
	}
}
