/*
 * Swing panel for an FTP source or target path: host, port and path on host, a passive-mode check
 * box, and a link showing who the login is made as. setPathConfig copies a VFSPathConfig into
 * these fields and formats the link text. getPathConfigs reads no values back: it returns
 * validation messages, one for each bad field, and an empty list when all three checks pass. The
 * public fields let outside code read the values and attach listeners.
 */
package com.cybelor.savensync.ui2;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.ui3.PathConfigPanel;
import com.cybelor.syncengine.domain.VFSPathConfig;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXHyperlink;

/**
 * The panel used for configuring an FTP source or target path
 */
public class FtpConfigPanel extends PathConfigPanel {
	/**
	 * Every component is created first, because the GroupLayout calls below take them by
	 * reference.
	 */
	public FtpConfigPanel() {
		hostLabel = new JLabel();
		portLabel = new JLabel();
		pathLabel = new JLabel();
		hostField = new JTextField();
		portField = new JTextField();
		pathField = new JTextField();
		passiveModeCheckBox = new JCheckBox();
		connectAsLink = new JXHyperlink();
		hostLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		hostLabel.setText("Host:");
		portLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		portLabel.setText("Port:");
		pathLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		pathLabel.setText("Path on Host:");
		// The three value fields share a dark blue foreground, RGB 0, 0, 125.
		hostField.setForeground(new Color(0, 0, 125));
		portField.setForeground(new Color(0, 0, 125));
		pathField.setForeground(new Color(0, 0, 125));
		passiveModeCheckBox.setText("Passive Mode");
		connectAsLink.setText("Connect As");
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Horizontally the labels form a left column, with the path label at least 75 wide. The
		// right column holds host field, port label and a fixed 50-wide port field on one row,
		// then the path field, then the passive box beside a link that stretches.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(hostLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(pathLabel, GroupLayout.PREFERRED_SIZE, 75, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(hostField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(portLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(portField, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)).addComponent(pathField, GroupLayout.DEFAULT_SIZE, 283, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addComponent(passiveModeCheckBox).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(connectAsLink, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addContainerGap()));
		// Vertically the rows stack with baseline alignment: host with port, path, then passive
		// mode with the link.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(hostLabel).addComponent(hostField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(portLabel).addComponent(portField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(pathLabel).addComponent(pathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(passiveModeCheckBox).addComponent(connectAsLink, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))));
	}
	@Override
	public final void setPathConfig(VFSPathConfig config) {
		hostField.setText(config.getHostname());
		portField.setText(config.getPort());
		pathField.setText(config.getDestinationDirectory());
		passiveModeCheckBox.setSelected(config.isFtpPassiveMode());
		String linkText;
		// An empty username means an anonymous login; getUsername and getDomain must not return
		// null, or equals throws.
		if (config.getUsername().equals("")) {
			linkText = AppContext.getMessages().getMessage("job.path.ftp.connectas", ": Anonymous");
		} else if (!config.getDomain().equals("")) {
			linkText = AppContext.getMessages().getMessage("job.path.ftp.connectas", ": " + config.getDomain() + "\\" + config.getUsername());
		} else {
			linkText = AppContext.getMessages().getMessage("job.path.ftp.connectas", ": " + config.getUsername());
		}
		// Text longer than 50 characters is cut to its first 50 plus "...", so a 60-character text
		// shows as 53.
		if (linkText.length() > 50) {
			linkText = linkText.substring(0, 50) + "...";
		}
		connectAsLink.setText(linkText);
	}
	@Override
	public final List getPathConfigs() {
		List list = new ArrayList();
		// collect a message for every missing or invalid entry
		if (hostField.getText().trim().equals("")) {
			list.add(AppContext.getMessages().getMessage("gui.ftpconfig.needvalidhost"));
		}
		// One to five digits pass and the number is not range-checked: 99999 passes, while an
		// empty field, a sign or 123456 fails.
		if (!portField.getText().trim().matches("[0-9]{1,5}")) {
			list.add(AppContext.getMessages().getMessage("gui.ftpconfig.needvalidport"));
		}
		// The path is not trimmed, so a space before the leading slash fails.
		if (!pathField.getText().startsWith("/")) {
			list.add(AppContext.getMessages().getMessage("gui.ftpconfig.needvalidpath"));
		}
		return list;
	}
	/**
	 * The labels stay private, while the inputs and the link are public for outside code.
	 */
	private JLabel hostLabel;
	private JLabel portLabel;
	private JLabel pathLabel;
	public JTextField hostField;
	public JTextField portField;
	public JTextField pathField;
	public JCheckBox passiveModeCheckBox;
	public JXHyperlink connectAsLink;

}
