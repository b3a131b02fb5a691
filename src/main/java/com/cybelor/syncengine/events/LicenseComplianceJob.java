/*
 * Quartz job, scheduled hourly by SchedulingController, that reloads the license configuration and
 * checks the current project against it. An empty violations string means compliance. Any other
 * text pauses the service, shows the violations in a dialog and then stops the service.
 */
package com.cybelor.syncengine.events;

import com.cybelor.syncengine.ServiceManager;
import com.cybelor.syncengine.SyncUtils;
import com.cybelor.syncengine.ui.DialogUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.Job;
import org.quartz.JobExecutionContext;

public class LicenseComplianceJob implements Job {

	private static Log log = LogFactory.getLog(LicenseComplianceJob.class);

	public void execute(JobExecutionContext jobExecutionContext) {

		if (log.isDebugEnabled()) {
			log.debug(SyncUtils.getMessages().getMessage("service.licensing.checkforcompliance"));
		}

		// Refreshing first makes checkConflicts read current license data.
		ServiceManager.getLicenseConfig().refresh();

		String violations = ServiceManager.getLicenseConfig().checkConflicts(ServiceManager.getInstance()
				.getProject());

		if (!violations.equals("")) {
			// pause the service
			ServiceManager.getInstance().pause();
			
			// report the issues
			DialogUtils.showMessage(1, SyncUtils.getMessages().getMessage("service.licensing.issuestitle"), violations);
			
			// stop the service
			ServiceManager.getInstance().stop();
		}
	}

}
