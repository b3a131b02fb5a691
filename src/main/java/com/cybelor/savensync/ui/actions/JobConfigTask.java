/*
 * Runs once the new-job dialog is confirmed: it turns the chosen mode and checkboxes into the
 * frame's sync mode, builds the source and target path panels, closes the new-job dialog and opens
 * the job edit dialog.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;

final class JobConfigTask implements Runnable {
	private DialogOpenListener panelHolder;
	
	JobConfigTask(DialogOpenListener panelHolder) {
		this.panelHolder = panelHolder;
	}
	
	@Override
	public final void run() {
		// Standard mode with deletions and overwrite gives 3, deletions alone gives 2, neither
		// gives 0. The other mode button always gives 1, whatever the checkboxes say.
		if (panelHolder.panel.standardModeButton.isSelected()) {
			if (panelHolder.panel.enableDeletionsBox.isSelected()
					&& panelHolder.panel.overwriteTargetBox.isSelected()) {
				panelHolder.frame.syncMode = 3;
			} else if (panelHolder.panel.enableDeletionsBox.isSelected()) {
				panelHolder.frame.syncMode = 2;
			} else {
				panelHolder.frame.syncMode = 0;
			}
		} else {
			panelHolder.frame.syncMode = 1;
		}

		// make sure these two are created before disposing
		panelHolder.frame.sourcePanel = panelHolder.frame
				.createLocalPathPanel(true, true, true);
		panelHolder.frame.targetPanel = panelHolder.frame
				.createLocalPathPanel(false, true, true);
		panelHolder.frame.disposeNewJobDialog();

		// If either panel could not be built, the edit dialog is not shown and an error is logged
		// instead.
		if (panelHolder.frame.sourcePanel != null
				&& panelHolder.frame.targetPanel != null) {
			// The first argument is true only when the source and target panels are of the same
			// class.
			panelHolder.frame.showEditDialog(panelHolder.frame.sourcePanel
					.getClass().equals(
							panelHolder.frame.targetPanel.getClass()), true);
		} else {
			FileSyncJobDialog.log.error(AppContext.getMessages().getMessage(
					"project.job.configpanels.error"));
		}
	}
}
