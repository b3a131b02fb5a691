/*
 * Provides the form for an Amazon S3 location: access key, secret key, bucket name and path on
 * host, with two browse buttons and a link. As a PathConfigPanel, it loads a VFSPathConfig into
 * its fields with setPathConfig. getPathConfigs then checks the current field text and returns a
 * list of localized problem messages from AppContext; an empty list means every check passed. The
 * browse buttons and link get no listeners here, so their behaviour comes from code holding the
 * public fields.
 */
package com.cybelor.savensync.ui2;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.ui3.PathConfigPanel;
import com.cybelor.syncengine.domain.VFSPathConfig;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXHyperlink;

/**
 * The class is not final, but both overrides below are, so subclasses cannot change how values are
 * loaded or checked.
 */
public class S3ConfigPanel extends PathConfigPanel {
	public S3ConfigPanel() {
		accessKeyLabel = new JLabel();
		secretKeyLabel = new JLabel();
		bucketNameLabel = new JLabel();
		pathLabel = new JLabel();
		accessKeyField = new JTextField();
		secretKeyField = new JTextField();
		bucketNameField = new JTextField();
		bucketBrowseButton = new JButton();
		pathField = new JTextField();
		pathBrowseButton = new JButton();
		s3WebsiteLink = new JXHyperlink();
		// Each caption right-aligns its text so all four line up against the field column.
		accessKeyLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		accessKeyLabel.setText("Access Key:");
		secretKeyLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		secretKeyLabel.setText("Secret Key:");
		bucketNameLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		bucketNameLabel.setText("Bucket Name:");
		pathLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		pathLabel.setText("Path on Host:");
		accessKeyField.setForeground(new java.awt.Color(0, 0, 125));
		secretKeyField.setForeground(new java.awt.Color(0, 0, 125));
		bucketNameField.setForeground(new java.awt.Color(0, 0, 125));
		bucketBrowseButton.setText("...");
		pathField.setForeground(new java.awt.Color(0, 0, 125));
		pathBrowseButton.setText("...");
		s3WebsiteLink.setText("Visit the Amazon S3 Website to create an account!");
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// The caption group is built non-resizable, so it stays at its preferred width (at least
		// accessKeyLabel's 75 pixels) with every caption stretched to that width. Bucket and path
		// fields share a column beside their "..." buttons, the two key fields span both, and the
		// link is indented 26 pixels at a fixed 339 width.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(pathLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(bucketNameLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(secretKeyLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(accessKeyLabel, GroupLayout.PREFERRED_SIZE, 75, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(pathField, GroupLayout.DEFAULT_SIZE, 253, Short.MAX_VALUE).addComponent(bucketNameField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 253, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(bucketBrowseButton).addComponent(pathBrowseButton))).addComponent(accessKeyField, GroupLayout.DEFAULT_SIZE, 283, Short.MAX_VALUE).addComponent(secretKeyField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 283, Short.MAX_VALUE))).addGroup(layout.createSequentialGroup().addGap(26, 26, 26).addComponent(s3WebsiteLink, GroupLayout.PREFERRED_SIZE, 339, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
		// Each row aligns caption, field and any browse button on a shared baseline, with the link
		// alone in a final row at its preferred height.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(accessKeyLabel).addComponent(accessKeyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(secretKeyLabel).addComponent(secretKeyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(bucketNameLabel).addComponent(bucketNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(bucketBrowseButton)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(pathLabel).addComponent(pathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(pathBrowseButton)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(s3WebsiteLink, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
	}
	/**
	 * Maps the username to the access key and the plaintext password to the secret key. A null
	 * config throws NullPointerException. A null getter result clears its field, since setText
	 * treats null as empty, and getPathConfigs will then report that field.
	 */
	@Override
	public final void setPathConfig(VFSPathConfig config) {
		accessKeyField.setText(config.getUsername());
		secretKeyField.setText(config.getPlaintextPassword());
		pathField.setText(config.getDestinationDirectory());
		bucketNameField.setText(config.getS3BucketName());
	}
	@Override
	public final List getPathConfigs() {
		// Messages are added in a fixed order: path, access key, secret key, bucket.
		List list = new ArrayList();
		// collect a message for every missing or invalid entry
		if (pathField.getText().equals("") || !pathField.getText().startsWith("/")) {
			// Reached for any text not starting with "/": "/backups" passes, while "" or
			// "backups/daily" adds this message. Text is not trimmed, so " /backups" with a
			// leading space fails too.
			list.add(AppContext.getMessages().getMessage("gui.s3config.needvalidpath"));
		}
		if (accessKeyField.getText().equals("")) {
			// Only the two key messages receive the S3 web address as an argument. Whitespace-only
			// text counts as present, because only an exact empty string fails these checks.
			list.add(AppContext.getMessages().getMessage("gui.s3config.needvalidaccesskey", "http://aws.amazon.com/s3"));
		}
		if (secretKeyField.getText().equals("")) {
			list.add(AppContext.getMessages().getMessage("gui.s3config.needvalidsecretkey", "http://aws.amazon.com/s3"));
		}
		if (bucketNameField.getText().equals("")) {
			list.add(AppContext.getMessages().getMessage("gui.s3config.needvalidbucket"));
		}
		// Example: all four fields empty yields four messages, and only the bucket filled yields
		// three.
		return list;
	}
	/**
	 * The public fields let the owner wire the browse and link actions and read or set values
	 * directly; only the captions are private.
	 */
	public JButton bucketBrowseButton;
	public JButton pathBrowseButton;
	private JLabel accessKeyLabel;
	private JLabel secretKeyLabel;
	private JLabel bucketNameLabel;
	private JLabel pathLabel;
	public JXHyperlink s3WebsiteLink;
	public JTextField accessKeyField;
	public JTextField bucketNameField;
	public JTextField pathField;
	public JTextField secretKeyField;
	
}
