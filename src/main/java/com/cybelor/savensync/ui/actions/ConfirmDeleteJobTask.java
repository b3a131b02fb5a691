/*
 * Asks the user to confirm deleting the selected job and, if they agree, removes it from both the
 * project and the main frame at the same list index.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;

final class ConfirmDeleteJobTask implements Runnable {
	ConfirmDeleteJobTask(DeleteJobAction owner) {
		
	}
	
	public final void run() {
		String message = AppContext.getMessages().getMessage("project.job.delete.confirmation", "Job");
        boolean confirm = Dialogs.confirmAppFrame(AppContext.getMainWindow(), message);
        if (confirm) {
        	// For this to work, the project's job list and the button list must keep the same
        	// order.
        	int index = AppContext.getMainWindow().buttonListPanel.list.getSelectedIndex();
        	AppContext.getProject().getFileSynchronizationJobs().remove(index);
        	MainFrameController.getInstance().removeJob(index);
        }
	}
}
