package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.licensing.LicenseManager2;

final class LicenseCheckTask implements Runnable {
	LicenseCheckTask(RunNowAction action) {
		
	}
	@Override
	public final void run() {
		
		//check and pay attention to the result
		LicenseManager2.getInstance().refresh();
		String issues = LicenseManager2.getInstance()
		.checkConflicts(AppContext.getProject());
		// An empty conflict report lets the run go ahead. Any other text is shown as a message,
		// and the project is neither saved nor run.
		if (issues.equals("")) {
			//prompt for save
			if (AppContext.promptSaveProject()) {
				//kick off the sync
				if (AppContext.getApplicationProperties().isShowWarningBeforeRun()) {
					// Runs only after the save prompt returns true; without the warning option the
					// run starts at once for all jobs, with no job name.
					RunWarningDialog rwd = new RunWarningDialog();
					rwd.showWarning(AppContext.getMainWindow(), new LicenseResult(false, true ,""), false, AppContext.getProject(), true, "");
				} else {
					MainActions.startRun(false, true, "");
				}
			}
		} else {
			//show warning and do not prompt for save
			Dialogs
			.showMessage(
					1,
					AppContext
					.getMessages()
					.getMessage(
							"licensing.issuestitle"), issues);
		}
	}
}
