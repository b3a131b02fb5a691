/*
 * Opens a new options dialog on the application tab over the main window each time it runs.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;

final class ShowAppOptionsTask implements Runnable  {
	
	ShowAppOptionsTask(ApplicationOptionsAction action) {
		
	}
	@Override
	public final void run() {
		OptionsDialog dialog = new OptionsDialog();
		dialog.showDialog(AppContext.getMainWindow(), true);
	}
}
