/*
 * Duplicates the job selected in the main window: it copies the job, gives the copy a name that
 * SyncJobNames makes unique for the current project, and adds the copy through the main frame
 * controller.
 */
package com.cybelor.savensync.ui.actions;

import com.obnorix.common.utils.CollectionUtils;
import com.cybelor.savensync.AppContext;
import com.cybelor.syncengine.domain.SyncJobNames;
import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;

final class RenameJobTask implements Runnable {
	RenameJobTask(CopyJobAction owner) {
		
	}
	
	public final void run() {
		int index = AppContext.getMainWindow().buttonListPanel.list.getSelectedIndex();
        FileSynchronizationJob job = (FileSynchronizationJob) CollectionUtils.copy(AppContext.getProject().getFileSynchronizationJobs().get(index));
        String newName = SyncJobNames.uniqueJobName(job.getFileSynchronizationJobName(), -1, AppContext.getProject());
        job.setFileSynchronizationJobName(newName);
        // The copy is added through MainFrameController.addJob rather than directly to the project
        // list.
        MainFrameController.getInstance().addJob(job);
	}
}
