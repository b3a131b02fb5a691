/*
 * Resets to a fresh project, first offering to save unsaved changes. Yes saves first, cancel
 * stops, and any other answer goes ahead without saving.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppBootstrap;
import com.cybelor.savensync.config.ProjectRegistry;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

final class NewProjectTask implements Runnable {
	private ActionEvent event;

	NewProjectTask(NewProjectAction newProjectAction, ActionEvent event) {
		this.event = event;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		ProjectRegistry project = AppContext.getProjectDocument();
		boolean confirm = true;
		if (!project.isUnmodified()) {
			String saveBeforeCreateMsg = AppContext.getMessages().getMessage("project.savebefore", "Project"); 
			int answer = Dialogs.askYesNoCancel(AppContext.getMainWindow(), saveBeforeCreateMsg);
			// 0 = yes, 2 = cancel
			if (answer == JOptionPane.YES_OPTION) {
				MainActions.saveProjectAction.actionPerformed(event);
				// Checking again after the save means a save that was cancelled or did not
				// complete leaves the project modified, and the reset is skipped.
				confirm = project.isUnmodified();
			} else if (answer == JOptionPane.CANCEL_OPTION) {
				confirm = false;
			}
		}

		// The reset runs when the project was already unmodified, was saved, or the user declined
		// to save.
		if (confirm) {
			AppBootstrap.resetProject();
		}
	}
}
