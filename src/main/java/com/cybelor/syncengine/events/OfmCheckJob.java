/*
 * Quartz job run every interval given to SchedulingController.scheduleVssJob. When the retry
 * controller is busy and has no snapshot work pending, it flushes the status manager and asks the
 * retry controller to prepare its open-file tasks.
 */
package com.cybelor.syncengine.events;

import com.cybelor.syncengine.StatusManager;
import com.cybelor.syncengine.SyncUtils;
import com.cybelor.syncengine.controller.RetryController;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.Job;
import org.quartz.JobExecutionContext;

public class OfmCheckJob implements Job {

	private static Log log = LogFactory.getLog(OfmCheckJob.class);

	public void execute(JobExecutionContext jobExecutionContext) {

		if (log.isDebugEnabled()) {
			log.debug(SyncUtils.getMessages().getMessage("service.ofm.checkingmanager"));
		}

		if (!RetryController.getInstance().isIdle()) {
			// only prepare open file tasks when none are pending
			if (!RetryController.getInstance()
					.hasPendingVss()) {
				StatusManager.getInstance().flush();
				RetryController.getInstance()
						.prepareOpenFileTasks();
			}
		}
	}
}
