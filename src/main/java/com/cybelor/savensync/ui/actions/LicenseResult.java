package com.cybelor.savensync.ui.actions;

import com.cybelor.syncengine.service.Action2;

/**
 * The run that waits for the licence check and the warning before a run: executing it starts the run.
 */
final class LicenseResult implements Action2 {
	private boolean scheduled;
	private boolean runAll;
	private String jobName;

	LicenseResult(boolean scheduled, boolean runAll, String jobName) {
		this.scheduled = scheduled;
		this.runAll = runAll;
		this.jobName = jobName;
	}

	@Override
	public final void execute() {
		MainActions.startRun(scheduled, runAll, jobName);
	}
}
