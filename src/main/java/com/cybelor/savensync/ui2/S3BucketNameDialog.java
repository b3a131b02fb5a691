/*
 * Builds a dialog with a bold title, a list between two separators, and Help, OK and Cancel
 * buttons along the bottom. The list is an AWT java.awt.List rather than a Swing list. It is a
 * public field, like the label and buttons, so other code fills and wires them. The constructor
 * lays everything out with GroupLayout and packs the window.
 */
package com.cybelor.savensync.ui2;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;

public final class S3BucketNameDialog extends JDialog {
	private JSeparator topSeparator;
	private JSeparator bottomSeparator;
	public JLabel titleLabel;
	public JButton helpButton;
	public JButton okButton;
	public JButton cancelButton;
	public List list;

	public S3BucketNameDialog(Dialog owner, boolean modal) {
		super(owner, false);
		this.titleLabel = new JLabel();
		this.topSeparator = new JSeparator();
		this.list = new List();
		this.bottomSeparator = new JSeparator();
		this.helpButton = new JButton();
		this.okButton = new JButton();
		this.cancelButton = new JButton();
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.titleLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
		this.titleLabel.setText("S3 Bucket Name Selection");
		this.helpButton.setText("Help");
		// All three buttons prefer 70 by 25 pixels and are laid out at preferred size, so they
		// come out the same size.
		this.helpButton.setPreferredSize(new Dimension(70, 25));
		this.okButton.setText("OK");
		this.okButton.setPreferredSize(new Dimension(70, 25));
		this.cancelButton.setText("Cancel");
		this.cancelButton.setPreferredSize(new Dimension(70, 25));
		GroupLayout layout = new GroupLayout(this.getContentPane());
		this.getContentPane().setLayout(layout);
		// The list and both separators prefer 358 pixels and stretch. The related gap between Help
		// and OK prefers 142 pixels and grows, which pushes OK and Cancel to the right edge.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.list, GroupLayout.Alignment.TRAILING, -1, 358, 32767).addComponent(this.topSeparator, -1, 358, 32767).addComponent(this.titleLabel).addComponent(this.bottomSeparator, -1, 358, 32767).addGroup(layout.createSequentialGroup().addComponent(this.helpButton, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 142, 32767).addComponent(this.okButton, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.cancelButton, -2, -1, -2))).addContainerGap()));
		// Vertically only the list grows, from a preferred 94 pixels, and the three buttons share
		// a baseline.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(this.titleLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.topSeparator, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.list, -1, 94, 32767).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.bottomSeparator, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.helpButton, -2, -1, -2).addComponent(this.cancelButton, -2, -1, -2).addComponent(this.okButton, -2, -1, -2)).addContainerGap()));
		this.pack();
	}
}
