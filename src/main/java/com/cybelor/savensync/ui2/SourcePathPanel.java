/*
 * A path panel with a text field, a "..." button and a network login hyperlink, built and laid out
 * in the constructor. setPathConfig copies a path configuration into the field and the link, and
 * may clear the configuration's credentials. getPathConfigs validates the field's text and returns
 * error messages rather than configurations. How the link is handled depends on whether the
 * license manager reports network login as enabled.
 */
package com.cybelor.savensync.ui2;

import com.obnorix.common.utils.FilePaths;
import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.licensing.LicenseManager2;
import com.cybelor.savensync.ui3.PathConfigPanel;
import com.cybelor.syncengine.domain.VFSPathConfig;
import com.cybelor.syncengine.support.PathVariables;
import com.cybelor.syncengine.support.SystemInfo;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.swingx.JXHyperlink;

public final class SourcePathPanel extends PathConfigPanel {
	public JButton browseButton;
	public JXHyperlink networkLoginLink;
	public JTextField sourceField;

	public SourcePathPanel() {
		this.sourceField = new JTextField();
		this.browseButton = new JButton();
		this.networkLoginLink = new JXHyperlink();
		this.sourceField.setForeground(new Color(0, 0, 125));
		this.sourceField.setText("SOURCE");
		this.browseButton.setText("...");
		this.networkLoginLink.setText("Network Login");
		this.networkLoginLink.addActionListener(new LinkActionListener(this));
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addComponent(this.sourceField, -1, 419, 32767).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.browseButton)).addGroup(layout.createSequentialGroup().addGap(39, 39, 39).addComponent(this.networkLoginLink, -2, -1, -2))).addContainerGap()));
		// The button and field share a baseline at fixed heights of 26 and 27 pixels. The growable
		// gap below them pushes the link to the bottom.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.browseButton, -2, 26, -2).addComponent(this.sourceField, -2, 27, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767).addComponent(this.networkLoginLink, -2, -1, -2)));
	}

	@Override
	public final void setPathConfig(VFSPathConfig config) {
		// The field shows the configuration's destination directory.
		this.sourceField.setText(config.getDestinationDirectory());
		if(LicenseManager2.getInstance().isNetworkLoginEnabled()) {
			String linkText;
			// getUsername() must not return null. An empty user name produces the message with an
			// empty argument.
			if(config.getUsername().equals("")) {
				this.networkLoginLink.setText(AppContext.getMessages().getMessage("job.path.local.connectas", ""));
			} else if(!config.getDomain().equals("")) {
				if((linkText = AppContext.getMessages().getMessage("job.path.local.connectas", ": " + config.getDomain() + "\\" + config.getUsername())).length() <= 75) {
					this.networkLoginLink.setText(linkText);
				} else {
					this.networkLoginLink.setText(linkText.substring(0, 50) + "...");
				}
			} else if((linkText = AppContext.getMessages().getMessage("job.path.local.connectas", ": " + config.getUsername())).length() <= 50) {
				// Without a domain, the argument is ": user" and the limit is 50 characters, so 60
				// characters also become the first 50 plus "...".
				this.networkLoginLink.setText(linkText);
			} else {
				this.networkLoginLink.setText(linkText.substring(0, 50) + "...");
			}
		} else {
			// Network login is unavailable: disable the link and clear stored credentials
			this.networkLoginLink.setText(AppContext.getMessages().getMessage("job.path.local.connectas", ""));
			this.networkLoginLink.setEnabled(false);
			// These setters change the caller's configuration object itself, so the cleared
			// credentials stay cleared after this call returns.
			config.setUsername("");
			config.setDomain("");
			config.setPlaintextPassword("");
		}

	}

	@Override
	public final List getPathConfigs() {
		// This list collects error messages, and at most one is added per call.
		ArrayList errors = new ArrayList();
		// An empty field is rejected with the same message as an invalid path.
		if(this.sourceField.getText().equals("")) {
			errors.add(AppContext.getMessages().getMessage("gui.localconfig.needvalidpath"));
		} else if(SystemInfo.isWindows()) {
			// On Windows, text that FilePaths treats as a local or UNC path is accepted; otherwise
			// it must start with a %KEY% placeholder.
			if(!FilePaths.isLocalPath(this.sourceField.getText()) && !FilePaths.isUncPath(this.sourceField.getText())) {
				// A path may also start with a %VARIABLE% placeholder
				boolean hasVariablePrefix = false;

				for(String key : (Set<String>) PathVariables.getInstance().getPathKeys()) {
					// The comparison uses the text as typed, so the key's case must match exactly.
					if(this.sourceField.getText().startsWith("%" + key + "%")) {
						hasVariablePrefix = true;
						break;
					}
				}

				if(!hasVariablePrefix) {
					errors.add(AppContext.getMessages().getMessage("gui.localconfig.needvalidpath"));
				}
			}
		} else if(!this.sourceField.getText().startsWith("/") && !this.sourceField.getText().startsWith("smb://")) {
			boolean hasVariablePrefix = false;

			for(String key : (Set<String>) PathVariables.getInstance().getPathKeys()) {
				// The text is lowercased first, so "%HOME%/docs" becomes "%home%/docs" and matches
				// only a key stored as "home".
				if(this.sourceField.getText().toLowerCase().startsWith("%" + key + "%")) {
					hasVariablePrefix = true;
					break;
				}
			}

			if(!hasVariablePrefix) {
				errors.add(AppContext.getMessages().getMessage("gui.localconfig.needvalidpath"));
			}
		}

		// An empty list means the text passed every check.
		return errors;
	}
}
