/*
 * Turns the choices in the new-job panel into a sync mode and a pair of source and target
 * connection panels on the owning dialog. It then closes the new-job dialog and opens the edit
 * dialog. When the license check rejects the panel, it only shows an error and closes the new-job
 * dialog.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;

final class ConnectionSettingsTask implements Runnable {
	
	private DeferredActionListener dialog;

	ConnectionSettingsTask(DeferredActionListener caller) {
		this.dialog = caller;
	}

	@Override
	public final void run() {
		

		// A false result means no licensed connection type is available, so nothing is configured.
		if (FileSyncJobDialog.applyLicenseRestrictions(this.dialog.panel)) {
			// Sync mode codes: 0 standard, 1 bidirectional, 2 with deletions, 3 with deletions and overwrite
			if (this.dialog.panel.standardModeRadio.isSelected())
			{
				// Overwrite only counts together with deletions. Deletions plus overwrite give 3
				// and deletions alone give 2. Overwrite alone falls through to 0, and
				// bidirectional mode ignores both boxes and gives 1.
				if ((this.dialog.panel.deletionsCheckBox.isSelected()) && (this.dialog.panel.overwriteCheckBox.isSelected())) {
					this.dialog.owner.syncMode = 3;
				} else if (this.dialog.panel.deletionsCheckBox.isSelected()) {
					this.dialog.owner.syncMode = 2;
				} else {
					this.dialog.owner.syncMode = 0;
				}
			} else {
				this.dialog.owner.syncMode = 1;
			}
	          
			if (this.dialog.panel.sourceFtpRadio.isSelected()) {
				this.dialog.owner.sourcePanel = this.dialog.owner.createFtpPanel(true, true);
			} else if (this.dialog.panel.sourceS3Radio.isSelected()) {
				this.dialog.owner.sourcePanel = this.dialog.owner.createS3Panel(true, true);
			} else if (this.dialog.panel.sourceOnlineRadio.isSelected()) {
				this.dialog.owner.sourcePanel = this.dialog.owner.createSnsPanel(true, true);
			} else {
				// The third argument is true unless the other side is the online option; the
				// target branch mirrors this test using the source radio.
				this.dialog.owner.sourcePanel = this.dialog.owner.createLocalPathPanel(true, true, !this.dialog.panel.targetOnlineRadio.isSelected());
			} 
	          
			if (this.dialog.panel.targetFtpRadio.isSelected()) {
				this.dialog.owner.targetPanel = this.dialog.owner.createFtpPanel(false, true);
			} else if (this.dialog.panel.targetS3Radio.isSelected()) {
				this.dialog.owner.targetPanel = this.dialog.owner.createS3Panel(false, true);
			} else if (this.dialog.panel.targetOnlineRadio.isSelected()) {
				this.dialog.owner.targetPanel = this.dialog.owner.createSnsPanel(false, true);
			} else {
				this.dialog.owner.targetPanel = this.dialog.owner.createLocalPathPanel(false, true, !this.dialog.panel.sourceOnlineRadio.isSelected());
			}
	          
			// The new-job dialog is disposed before the edit dialog opens, whether or not both
			// panels were created.
			this.dialog.owner.disposeNewJobDialog();
	        
			if ((this.dialog.owner.sourcePanel != null) && (this.dialog.owner.targetPanel != null)) {
	        	// Compares the runtime classes of the two panels and passes the result to the edit
	        	// dialog as its first argument.
	        	boolean sameConnectionTypes = this.dialog.owner.sourcePanel.getClass().equals(this.dialog.owner.targetPanel.getClass());
	        	this.dialog.owner.showEditDialog(sameConnectionTypes, true);
	        } else {
	        	FileSyncJobDialog.log.error(AppContext.getMessages().getMessage("project.job.configpanels.error"));
	        }
	        
		}
		else {
			String errorMsg = AppContext.getMessages().getMessage("licensing.error.nolicensedconnectiontypes", "FolderTwin");
	        Dialogs.showMessage(1, AppContext.getMessages().getMessage("licensing.error.issuestitle"), errorMsg);
	          
	        this.dialog.owner.disposeNewJobDialog();
		}
	}
}
