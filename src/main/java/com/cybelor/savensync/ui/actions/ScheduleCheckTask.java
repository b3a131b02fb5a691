/*
 * Opens the schedule dialog on the main window unless the project has no schedules and the license
 * allows none. In that case a licensing message is shown instead.
 */
package com.cybelor.savensync.ui.actions;

import javax.swing.JOptionPane;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.licensing.LicenseManager2;

final class ScheduleCheckTask implements Runnable {

	ScheduleCheckTask(EditScheduleAction editScheduleAction) {
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		// Both conditions must hold, so a project that already has schedules still opens the
		// dialog under a zero-schedule license.
		if (AppContext.getProject().getScheduleList().size() == 0 
				&& LicenseManager2.getInstance().getMaxSchedules() == 0) {

			String body = AppContext.getMessages().getMessage("project.schedule.licenseerror", "Schedule", "Save-N-Sync"); 
			Dialogs.showMessage(JOptionPane.INFORMATION_MESSAGE, 
					AppContext.getMessages().getMessage("licensing.issuetitle"), 
					body);
		} else {
			ScheduleDialog scheduleDialog = new ScheduleDialog();
			scheduleDialog.show(AppContext.getMainWindow());
		}
	}
}
