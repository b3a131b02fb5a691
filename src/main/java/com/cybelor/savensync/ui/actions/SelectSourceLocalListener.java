/*
 * Makes local the only selected source radio on the sync options panel, clearing FTP, S3 and
 * online.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.ui2.SyncOptionsPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectSourceLocalListener implements ActionListener {

	private SyncOptionsPanel panel;
	private FileSyncJobDialog owner;

	SelectSourceLocalListener(FileSyncJobDialog owner, SyncOptionsPanel panel) {
		super();
		this.owner = owner;
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		panel.sourceLocalRadio.setSelected(true);

		if (this.panel.sourceLocalRadio.isSelected()) {
			this.panel.sourceFtpRadio.setSelected(false);
			this.panel.sourceS3Radio.setSelected(false);
			this.panel.sourceOnlineRadio.setSelected(false);
		}

		// Runs after the radios change, so the job dialog applies its license restrictions against
		// the new source choice.
		owner.applyLicenseRestrictions(this.panel);
	}
}
