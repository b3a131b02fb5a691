/*
 * Starts a memory stick backup once the typed target path passes validation; otherwise it selects
 * the path text again so the user can correct it.
 */
package com.cybelor.savensync.wizard2;

import com.cybelor.syncengine.ServiceManager;
import com.cybelor.syncengine.StatusManager;
import com.cybelor.savensync.AppContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TargetPathConfirmListener implements ActionListener {
	private WizardController2 controller;
	
	TargetPathConfirmListener(WizardController2 controller) {
		this.controller = controller;
	}
	
	public final void actionPerformed(ActionEvent e) {
		// validateTargetPath shows its own error dialog when it fails, so the else branch only
		// needs to reselect the field text.
		if(MemoryStickBackupSetup.validateTargetPath(controller.folderPanel.pathField.getText(), controller.frame)) {
			WizardController2.previousFolder = controller.folderPanel.pathField.getText();
			AppContext.getApplicationProperties().setPreviousFDTarget(WizardController2.previousFolder );
			WizardController2.showProgressPage(controller);
			// The path is saved both statically and in application properties, and the progress
			// page appears, before scheduled jobs are turned off and the run starts.
			ServiceManager.setJobsEnabled(false);
			// the progress page hears the run
			StatusManager.getInstance().setListener(controller);
			// createProject reads the same path text and finds or creates a MemoryStick folder
			// inside it for the job's target.
			ServiceManager.getInstance().startJob(MemoryStickBackupSetup.createProject(controller.folderPanel.pathField.getText()),true, "", null);
		} else {
			controller.folderPanel.pathField.selectAll();
		}
	}

}
