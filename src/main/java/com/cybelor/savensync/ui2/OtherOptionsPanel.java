/*
 * Small panel with a message label above a Show Logs hyperlink. It sets no message text itself, so
 * callers fill messageLabel and hook logsLinkButton through the public fields.
 */
package com.cybelor.savensync.ui2;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.jdesktop.swingx.JXHyperlink;

/**
 * Reporting options: where the logs are kept, with a link that shows them.
 */
public final class OtherOptionsPanel extends JPanel {
	public JLabel messageLabel;
	public JXHyperlink logsLinkButton;

	public OtherOptionsPanel() {
		this.messageLabel = new JLabel();
		this.logsLinkButton = new JXHyperlink();
		// Top alignment keeps a short message at the top of the label's fixed height.
		this.messageLabel.setVerticalAlignment(JLabel.TOP);
		this.logsLinkButton.setText("Show Logs");
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// As min, preferred and max, -1, 340 and 32767 let the label prefer 340 wide and grow
		// without bound.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.messageLabel, -1, 340, 32767).addComponent(this.logsLinkButton)).addContainerGap()));
		// -2 is PREFERRED_SIZE, so the label is fixed at 80 high, and the bottom gap of -1 to
		// 32767 takes any extra height.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(this.messageLabel, -2, 80, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.logsLinkButton).addContainerGap(-1, 32767)));
	}
}
