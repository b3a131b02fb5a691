/*
 * Builds a fixed-size registration dialog on a white background. A logo label sits on top, then a
 * table of installed licenses with a license-file row beneath it, then a read-only pale-yellow
 * alerts pane, and a Close button at the bottom. The constructor creates every component and fills
 * the table with a placeholder model. It lays everything out with the swing-layout GroupLayout,
 * which takes integer codes for alignment and gaps, and finally packs the window to its preferred
 * size. Most components are public fields, so other code sets the license data, alert text and
 * logo and attaches button handlers.
 */
package com.cybelor.savensync.ui2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;

public final class RegistrationDialog extends JDialog {
	public JTextField licenseFileField;
	public JButton deleteButton;
	public JButton addButton;
	public JButton browseButton;
	public JButton closeButton;
	public JLabel logoLabel;
	public JTextPane alertsPane;
	private JPanel buttonPanel;
	public JScrollPane licenseTableScroll;
	public JTable licenseTable;
	private JPanel logoPanel;
	private JPanel licensesPanel;
	private JPanel mainPanel;
	public JScrollPane alertsScroll;
	private JLabel fileLabel;

	public RegistrationDialog(Frame owner, boolean modal) {
		super(owner, true);
		this.mainPanel = new JPanel();
		this.licensesPanel = new JPanel();
		this.licenseTableScroll = new JScrollPane();
		this.licenseTable = this.licenseTable = new ScrollableToolTipTable(this);
		this.fileLabel = new JLabel();
		this.licenseFileField = new JTextField();
		this.browseButton = new JButton();
		this.addButton = new JButton();
		this.deleteButton = new JButton();
		this.alertsScroll = new JScrollPane();
		this.alertsPane = new JTextPane();
		this.buttonPanel = new JPanel();
		this.closeButton = new JButton();
		this.logoPanel = new JPanel();
		this.logoLabel = new JLabel();
		// Closing the window disposes the dialog instead of only hiding it.
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setTitle("Registration");
		// The dialog cannot be resized, so the size that pack() sets at the end of the constructor
		// is the one the user sees.
		this.setResizable(false);
		this.mainPanel.setBackground(new Color(255, 255, 255));
		this.licensesPanel.setBackground(new Color(255, 255, 255));
		this.licensesPanel.setBorder(BorderFactory.createTitledBorder("Installed Licenses"));
		this.licenseTableScroll.setBackground(new Color(255, 255, 255));
		this.licenseTableScroll.setDoubleBuffered(true);
		// The placeholder model has four rows of null cells under three column headings. The table
		// shows these blank rows unless its model is replaced.
		this.licenseTable.setModel(new EditableTableModel(this, new Object[][]{{null, null, null}, {null, null, null}, {null, null, null}, {null, null, null}}, new String[]{"License Type", "Version", "Expiration Date"}));
		this.licenseTable.setDoubleBuffered(true);
		this.licenseTableScroll.setViewportView(this.licenseTable);
		this.fileLabel.setText("License File:");
		this.licenseFileField.setEditable(false);
		this.browseButton.setText("Browse");
		this.addButton.setText("Add");
		this.deleteButton.setText("Delete");
		GroupLayout licensesLayout = new GroupLayout(this.licensesPanel);
		this.licensesPanel.setLayout(licensesLayout);
		// In swing-layout, 1 is LEADING, 2 is TRAILING and a preferred gap of 0 is a related gap.
		// A growable leading gap pushes the file label, the path field (fixed at 220 pixels),
		// Browse, Add and Delete to the right. Below this row in the code sits the table scroll,
		// which prefers 525 pixels.
		licensesLayout.setHorizontalGroup(licensesLayout.createParallelGroup(1).add(2, licensesLayout.createSequentialGroup().addContainerGap(-1, 32767).add(this.fileLabel).addPreferredGap(0).add(this.licenseFileField, -2, 220, -2).addPreferredGap(0).add(this.browseButton).addPreferredGap(0).add(this.addButton).addPreferredGap(0).add(this.deleteButton).addContainerGap()).add(this.licenseTableScroll, -1, 525, 32767));
		// The 1 here means horizontal, so Add, Delete and Browse all take the width of the widest
		// of the three.
		licensesLayout.linkSize(new Component[]{this.addButton, this.deleteButton, this.browseButton}, 1);
		// The table scroll comes first, preferring 74 pixels and able to grow. The row follows,
		// and parallel group code 3 (baseline) aligns its five components on their text baseline.
		licensesLayout.setVerticalGroup(licensesLayout.createParallelGroup(1).add(2, licensesLayout.createSequentialGroup().add(this.licenseTableScroll, -1, 74, 32767).addPreferredGap(0).add(licensesLayout.createParallelGroup(3).add(this.deleteButton).add(this.addButton).add(this.browseButton).add(this.licenseFileField, -2, -1, -2).add(this.fileLabel))));
		this.alertsScroll.setBackground(new Color(255, 255, 255));
		this.alertsPane.setBackground(new Color(255, 255, 204));
		this.alertsPane.setBorder(BorderFactory.createTitledBorder("License Compliance Alerts"));
		// The alerts pane is read-only and scrolls inside alertsScroll.
		this.alertsPane.setEditable(false);
		this.alertsScroll.setViewportView(this.alertsPane);
		this.buttonPanel.setBackground(new Color(255, 255, 255));
		this.closeButton.setText("Close");
		this.buttonPanel.add(this.closeButton);
		this.logoPanel.setBackground(new Color(255, 255, 255));
		this.logoLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.logoLabel.setText("Peer Logo");
		this.logoLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		// Any text is centered beneath the label's icon, if an icon is set.
		this.logoLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
		this.logoPanel.add(this.logoLabel);
		GroupLayout mainLayout = new GroupLayout(this.mainPanel);
		this.mainPanel.setLayout(mainLayout);
		// All four sections share one column between container gaps. The logo, button and alerts
		// areas prefer 537 pixels and may grow, while the licenses panel is leading-aligned at its
		// default size.
		mainLayout.setHorizontalGroup(mainLayout.createParallelGroup(1).add(2, mainLayout.createSequentialGroup().addContainerGap().add(mainLayout.createParallelGroup(2).add(1, this.licensesPanel, -1, -1, 32767).add(this.logoPanel, -1, 537, 32767).add(this.buttonPanel, -1, 537, 32767).add(this.alertsScroll, -1, 537, 32767)).addContainerGap()));
		// From top to bottom: the logo at preferred height, the licenses panel (the only part that
		// grows), the alerts area fixed at 80 pixels, a 5-pixel gap, and the button panel.
		mainLayout.setVerticalGroup(mainLayout.createParallelGroup(1).add(mainLayout.createSequentialGroup().add(this.logoPanel, -2, -1, -2).addPreferredGap(0).add(this.licensesPanel, -1, -1, 32767).addPreferredGap(0).add(this.alertsScroll, -2, 80, -2).add(5, 5, 5).add(this.buttonPanel, -2, -1, -2)));
		GroupLayout contentLayout = new GroupLayout(this.getContentPane());
		this.getContentPane().setLayout(contentLayout);
		contentLayout.setHorizontalGroup(contentLayout.createParallelGroup(1).add(this.mainPanel, -1, -1, 32767));
		contentLayout.setVerticalGroup(contentLayout.createParallelGroup(1).add(this.mainPanel, -1, -1, 32767));
		// pack() sizes the dialog from the preferred sizes, so it must run after all the layout
		// setup above.
		this.pack();
	}
}
