/*
 * Shows a resizable dialog listing messages in a scrolling JList, with a count label above and a
 * separator and Close button below. The constructor only builds and lays out the components. The
 * list model, the count text and the Close action are all left to other code through the public
 * fields.
 */
package com.cybelor.savensync.ui2;

import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;

/**
 * This class is used to show the internally used messages (like warning exceptions etc) to the user.
 */
public final class MessageListDialog extends javax.swing.JDialog {

	/**
	 * Creates new form MessageListDialog.java
	 */
	public MessageListDialog(java.awt.Frame parent, boolean modal) {
		// Passes false to JDialog, so the dialog is non-modal whatever value modal holds; parent
		// only sets the owner frame.
		super(parent, false);
		totalMessagesLabel = new JLabel();
		closeButton = new JButton();
		separator = new JSeparator();
		messageScrollPane = new JScrollPane();
		messageList = new JList();
		// The count starts at 0, and nothing in this class updates it when the list contents
		// change.
		totalMessagesLabel.setText("Total Number of Messages: 0");
		closeButton.setText("Close");
		closeButton.setPreferredSize(new java.awt.Dimension(70, 25));
		// The list takes the current look-and-feel's tooltip background colour.
		messageList.setBackground(UIManager.getDefaults().getColor("ToolTip.background"));
		messageScrollPane.setViewportView(messageList);
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Label, scroll pane and separator line up on the leading edge, while the Close button
		// keeps its preferred size on the trailing edge.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(messageScrollPane, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 596, Short.MAX_VALUE).addComponent(totalMessagesLabel, GroupLayout.Alignment.LEADING).addComponent(closeButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(separator, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 596, Short.MAX_VALUE)).addContainerGap()));
		// Only the scroll pane grows vertically (preferred 271 pixels, no maximum); the separator
		// is fixed at 2 pixels.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(totalMessagesLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(messageScrollPane, GroupLayout.DEFAULT_SIZE, 271, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(separator, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(closeButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));
		// Closing the window disposes it. closeButton gets no action here, so it does nothing
		// until a listener is added.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	}
	public JButton closeButton;
	private JScrollPane messageScrollPane;
	private JSeparator separator;
	public JLabel totalMessagesLabel;
	public JList messageList;
	
}
