/*
 * Asks the user for a project file and saves the project there. The chooser starts in the folder
 * of the current project file if the project was saved before, and in the application base
 * directory otherwise.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppBootstrap;
import com.cybelor.savensync.config.ProjectRegistry;

import java.io.File;

final class SaveAsTask implements Runnable {

	SaveAsTask(SaveAsAction caller) {
	}

	@Override
	public final void run() {
		
		ProjectRegistry pd = AppContext.getProjectDocument();
      	String dir = null;

		if (pd.isSaved()) {
			dir = new File(pd.getFileName()).getParent();
		}
		else {
			dir = AppBootstrap.getBaseDirectory().getAbsolutePath();
		}
      
      	File projectFileFullPath = MainActions.chooseProjectFile(dir);
      	MainActions.saveProject(projectFileFullPath);
	}
}
