/*
 * Lets the user open a project file, first offering to save unsaved changes to the current
 * project. The save step works as in NewProjectTask. Yes saves and continues only if the project
 * is then unmodified, cancel stops, and any other answer continues without saving. A file chooser
 * limited to project files then picks the file, whose absolute path is passed to
 * AppBootstrap.openProject.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppBootstrap;
import com.cybelor.savensync.config.ProjectRegistry;
import com.cybelor.savensync.filefilters.ProjectFileFilter;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

final class OpenProjectTask implements Runnable {

	private ActionEvent event;

	OpenProjectTask(OpenProjectAction openProjectAction, ActionEvent event) {
		this.event = event;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		ProjectRegistry project = AppContext.getProjectDocument();
		boolean cont = true;
		if (!project.isUnmodified()) {
			String saveBeforeOpenMsg = AppContext.getMessages().getMessage("project.savebefore", "Project");
			int answer = Dialogs.askYesNoCancel(AppContext.getMainWindow(), saveBeforeOpenMsg);
			// 0 = yes, 2 = cancel
			if (answer == JOptionPane.YES_OPTION) {
				MainActions.saveProjectAction.actionPerformed(event);
				// If the save did not complete, the project stays modified and no chooser appears.
				cont = project.isUnmodified();
			} else if (answer == JOptionPane.CANCEL_OPTION) {
				cont = false;
			}
		}

		if (cont) {
			// The chooser starts in the application's base directory.
			JFileChooser chooser = new JFileChooser(AppBootstrap.getBaseDirectory().getAbsolutePath());
			chooser.addChoosableFileFilter(new ProjectFileFilter());
			// With the accept-all filter removed, ProjectFileFilter is the only choice in the
			// chooser.
			chooser.setAcceptAllFileFilterUsed(false);
			int returnVal = chooser.showOpenDialog(AppContext.getMainWindow());
			// Cancelling or closing the chooser returns something other than APPROVE_OPTION, and
			// nothing is opened.
			if(returnVal == JFileChooser.APPROVE_OPTION) {
				// Open the specified project file
				File file = chooser.getSelectedFile();
				AppBootstrap.openProject(file.getAbsolutePath());
			}
		}
	}
}
