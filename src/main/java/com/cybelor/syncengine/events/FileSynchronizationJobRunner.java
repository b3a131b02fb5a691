/*
 * Quartz job that fetches the FileSynchronizationJob stored under "JOB" by
 * SchedulingController.scheduleSyncJob and dispatches it. It then passes a status refresh to a
 * separate long-running thread.
 */
package com.cybelor.syncengine.events;

import com.cybelor.syncengine.controller.SyncTaskDispatcher;
import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;

import org.quartz.Job;
import org.quartz.JobExecutionContext;

public class FileSynchronizationJobRunner implements Job {

	
	
	@Override
	public void execute(JobExecutionContext context) {
		FileSynchronizationJob job = (FileSynchronizationJob) context.getJobDetail().getJobDataMap().get("JOB");
		
		
		SyncTaskDispatcher.dispatchJob(job);
		
		// update the status on a separate thread
		SyncTaskDispatcher.submitLongRunning(new SyncRunnable(this));
	}
	

}
