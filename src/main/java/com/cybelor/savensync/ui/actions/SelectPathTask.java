/*
 * Lets the user pick a directory for the source or target side of the job being edited, stores it
 * in the field and the matching path config, then refreshes the job name.
 */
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
		
		if (owner.isSource) {
			title = AppContext.getMessages().getMessage("project.job.configpanels.selectsourcepath");
		} else {
			title = AppContext.getMessages().getMessage("project.job.configpanels.selecttargetpath");
		}
		
		// The chooser starts at the field's current text, with a title that depends on the side.
		String path = DirectoryChooserUtil.chooseDirectory(owner.panel.sourceField.getText(), title);
		
		// An empty result counts as a cancel and changes nothing.
		if (!"".equals(path)) {
			owner.panel.sourceField.setText(path);
			if (owner.isSource) {
				owner.owner.sourceConfig.setDestinationDirectory(owner.panel.sourceField.getText());
			} else {
				owner.owner.targetConfig.setDestinationDirectory(owner.panel.sourceField.getText());
			}
			owner.owner.updateJobName();
		}
	}
}
