package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.support.DirectoryChooserUtil;

final class SelectPathTask implements Runnable {
	private ShowSecondDialogListener owner;
	
	SelectPathTask(ShowSecondDialogListener owner) {
		this.owner = owner;
	}
	
	public final void run() {
		String title = null;
		
		if (owner.source) {
			title = AppContext.getMessages().getMessage("project.job.configpanels.selectsourcepath");
		} else {
			title = AppContext.getMessages().getMessage("project.job.configpanels.selecttargetpath");
		}
		
		String path = DirectoryChooserUtil.chooseDirectory(owner.pathPanel.pathField.getText(), title);
		
		if (!"".equals(path)) {
			owner.pathPanel.pathField.setText(path);
			if (owner.source) {
				owner.jobDialog.sourceConfig.setDestinationDirectory(owner.pathPanel.pathField.getText());
			} else {
				owner.jobDialog.targetConfig.setDestinationDirectory(owner.pathPanel.pathField.getText());
			}
			owner.jobDialog.updateJobName();
		}
	}
}
