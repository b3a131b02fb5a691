/*
 * Builds a Swing form for desktop-shortcut settings. A titled outer box shows the current project,
 * a "create shortcut" checkbox with a hyperlink, and a shortcut name field. Inside it sits a
 * nested "Advanced Options" box with one checkbox, two radio buttons and two more checkboxes. The
 * constructor only creates and lays out components: it reads no data and attaches no listeners.
 * Other code must fill in values and react to input through the public fields. projectLabel and
 * shortcutNameField keep their fixed starting text until that code calls setText on them.
 */
package com.cybelor.savensync.ui2;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.swingx.JXHyperlink;

/**
 *
 * An panel for allowing users to create desktop shortcuts to interact with the SavenSync scan scheduler
 * or as an easy way to run a single scan with some custom options
 */
public final class DesktopShortcutPanel extends JPanel {
	/**
	 * Creates new form DesktopShortcutPanel.java
	 */
	public DesktopShortcutPanel() {
		// Every component is created before any is configured or laid out, because the GroupLayout
		// calls below add each of them and GroupLayout rejects a null component.
		desktopPanel = new JPanel();
		currentProjectLabel = new JLabel();
		projectLabel = new JLabel();
		advancedPanel = new JPanel();
		runScanButton = new JRadioButton();
		runScheduleButton = new JRadioButton();
		autoRunBox = new JCheckBox();
		runMinimizedBox = new JCheckBox();
		quitWhenFinishedBox = new JCheckBox();
		showDesktopLink = new JXHyperlink();
		desktopShortcutBox = new JCheckBox();
		shortcutNameLabel = new JLabel();
		shortcutNameField = new JTextField();
		desktopPanel.setBorder(BorderFactory.createTitledBorder("Desktop Shortcut Options"));
		// Font style 1 equals Font.BOLD, so this caption and shortcutNameLabel render as bold
		// 11-point Tahoma, and the JDK substitutes its default font if Tahoma is not installed.
		currentProjectLabel.setFont(new java.awt.Font("Tahoma", 1, 11));
		currentProjectLabel.setText("Current Project:");
		// RGB (0, 0, 125) is the dark blue these panels use for value text, as opposed to
		// captions.
		projectLabel.setForeground(new java.awt.Color(0, 0, 125));
		projectLabel.setText("Test.sns (Current Project)");
		advancedPanel.setBorder(BorderFactory.createTitledBorder("Advanced Options"));
		runScanButton.setText("Run a scan");
		runScheduleButton.setText("Run by schedule");
		autoRunBox.setText("Run automatically");
		runMinimizedBox.setText("Run minimized");
		quitWhenFinishedBox.setText("Quit when finished");
		// Horizontally, autoRunBox spans the top. Below it, a column with the two radio buttons is
		// indented 21 pixels, and a trailing-aligned column with runMinimizedBox and
		// quitWhenFinishedBox sits beside it. The preferred widths are 284, 127 and 136, and each
		// component may grow without limit.
		GroupLayout advancedPanelLayout = new GroupLayout(advancedPanel);
		advancedPanel.setLayout(advancedPanelLayout);
		advancedPanelLayout.setHorizontalGroup(advancedPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(advancedPanelLayout.createSequentialGroup().addContainerGap().addGroup(advancedPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(autoRunBox, GroupLayout.DEFAULT_SIZE, 284, Short.MAX_VALUE).addGroup(advancedPanelLayout.createSequentialGroup().addGap(21, 21, 21).addGroup(advancedPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(runScanButton, GroupLayout.DEFAULT_SIZE, 127, Short.MAX_VALUE).addComponent(runScheduleButton, GroupLayout.DEFAULT_SIZE, 127, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(advancedPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(quitWhenFinishedBox, GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE).addComponent(runMinimizedBox, GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE)))).addContainerGap()));
		// Vertically, runScanButton shares a baseline row with runMinimizedBox, and
		// runScheduleButton shares one with quitWhenFinishedBox. The closing gap can stretch
		// without limit, so extra height collects under the last row.
		advancedPanelLayout.setVerticalGroup(advancedPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(advancedPanelLayout.createSequentialGroup().addComponent(autoRunBox).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(advancedPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(runScanButton).addComponent(runMinimizedBox)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(advancedPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(quitWhenFinishedBox).addComponent(runScheduleButton)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		showDesktopLink.setText("Show Desktop Folder");
		desktopShortcutBox.setText("Create shortcut on Desktop");
		shortcutNameLabel.setFont(new java.awt.Font("Tahoma", 1, 11));
		shortcutNameLabel.setText("Shortcut Name:");
		shortcutNameField.setForeground(new java.awt.Color(0, 0, 125));
		shortcutNameField.setText("Shortcut");
		// Rows of the outer box are: project caption and name; the shortcut checkbox with the link
		// at its preferred size on the trailing edge; the name row indented 21 pixels; and last,
		// advancedPanel indented 31 pixels.
		GroupLayout desktopPanelLayout = new GroupLayout(desktopPanel);
		desktopPanel.setLayout(desktopPanelLayout);
		desktopPanelLayout.setHorizontalGroup(desktopPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(desktopPanelLayout.createSequentialGroup().addContainerGap().addGroup(desktopPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(desktopPanelLayout.createSequentialGroup().addComponent(currentProjectLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(projectLabel, GroupLayout.DEFAULT_SIZE, 237, Short.MAX_VALUE)).addGroup(GroupLayout.Alignment.TRAILING, desktopPanelLayout.createSequentialGroup().addComponent(desktopShortcutBox, GroupLayout.DEFAULT_SIZE, 229, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(showDesktopLink, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGroup(desktopPanelLayout.createSequentialGroup().addGap(21, 21, 21).addComponent(shortcutNameLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(shortcutNameField, GroupLayout.DEFAULT_SIZE, 215, Short.MAX_VALUE))).addContainerGap()).addGroup(GroupLayout.Alignment.TRAILING, desktopPanelLayout.createSequentialGroup().addGap(31, 31, 31).addComponent(advancedPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
		// Both project labels are fixed at 22 pixels high, and the final gap of at least 11 pixels
		// can grow, so the rows stay packed at the top of a taller panel.
		desktopPanelLayout.setVerticalGroup(desktopPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(desktopPanelLayout.createSequentialGroup().addGroup(desktopPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(currentProjectLabel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE).addComponent(projectLabel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(desktopPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(desktopShortcutBox).addComponent(showDesktopLink, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(desktopPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(shortcutNameLabel).addComponent(shortcutNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(advancedPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(11, Short.MAX_VALUE)));
		// desktopPanel fills this panel in both directions, since its maximum size is
		// Short.MAX_VALUE each way.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(desktopPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(desktopPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}
	/**
	 * These public fields are the panel's only interface, since it has no getters or listeners.
	 * Callers read state and attach handlers on the components directly, while the two containers
	 * and the static caption stay private.
	 */
	public JCheckBox autoRunBox;
	public JCheckBox desktopShortcutBox;
	public JCheckBox runMinimizedBox;
	public JCheckBox quitWhenFinishedBox;
	private JLabel currentProjectLabel;
	private JPanel desktopPanel;
	private JPanel advancedPanel;
	public JLabel projectLabel;
	public JLabel shortcutNameLabel;
	public JXHyperlink showDesktopLink;
	/**
	 * This class adds the two radio buttons to no ButtonGroup, so selecting one does not clear the
	 * other unless calling code groups them.
	 */
	public JRadioButton runScanButton;
	public JRadioButton runScheduleButton;
	public JTextField shortcutNameField;
	
}
