/*
 * Opens an empty job editor over the main window, passing no job and index -1.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;

final class ShowJobEditorTask implements Runnable {
	ShowJobEditorTask(AddJobAction owner) {
		
	}
	
	public final void run() {
		FileSyncJobDialog d = new FileSyncJobDialog();
        d.showDialog(AppContext.getMainWindow(), null, -1);
	}
}
