package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.syncengine.StatusManager;
import com.cybelor.syncengine.domain.jobs.JobExecutionStatus;

final class NoOpTask implements Runnable {
	NoOpTask(ClearStatsAction owner) {
		
	}
	public final void run() {
		// clears the statistics of the selected job and the counts shown for it
		int index = MainFrameController.getInstance().getFrame().buttonListPanel.list.getSelectedIndex();
		// An index of -1 means no job is selected, so no job status is replaced.
		if (index > -1) {
			AppContext.getProject().getFileSynchronizationJobs().get(index)
					.setJobExecutionStatus(new JobExecutionStatus());
		}
		// The counters are reset whether or not a job is selected.
		StatusManager.getInstance().resetCounters();
	}
}
