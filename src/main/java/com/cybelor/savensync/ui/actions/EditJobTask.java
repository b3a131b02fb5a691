/*
 * Opens the job editor for the job selected in the main window, passing both the job and its
 * index; a job must be selected.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;

final class EditJobTask implements Runnable {
	EditJobTask(EditJobAction owner) {
		
	}
	
	public final void run() {
		FileSyncJobDialog d = new FileSyncJobDialog();
        int index = AppContext.getMainWindow().buttonListPanel.list.getSelectedIndex();
        d.showDialog(AppContext.getMainWindow(), AppContext.getProject().getFileSynchronizationJobs().get(index), index);
	}
}
