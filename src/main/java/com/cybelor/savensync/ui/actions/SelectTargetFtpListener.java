/*
 * Makes FTP the only selected target radio on the sync options panel, clearing local, S3 and
 * online.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.ui2.SyncOptionsPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectTargetFtpListener implements ActionListener {

	private SyncOptionsPanel panel;
	private FileSyncJobDialog owner;

	SelectTargetFtpListener(FileSyncJobDialog owner, SyncOptionsPanel panel) {
		super();
		this.owner = owner;
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		panel.targetFtpRadio.setSelected(true);

		if (this.panel.targetFtpRadio.isSelected()) {
			this.panel.targetLocalRadio.setSelected(false);
			this.panel.targetS3Radio.setSelected(false);
			this.panel.targetOnlineRadio.setSelected(false);
		}

		// Runs after the radios change, so the job dialog applies its license restrictions against
		// the new target choice.
		owner.applyLicenseRestrictions(this.panel);
	}
}
