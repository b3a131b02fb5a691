/*
 * Stops the sync service, asking first only when a sync is running. In that case the run is paused
 * while the confirmation dialog is open, then stopped on yes or resumed on no. When nothing is
 * syncing, stop is called directly without a prompt.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.syncengine.ServiceManager;

final class StopProjectTask implements Runnable {

	StopProjectTask(StopSyncAction caller) {
	}

	@Override
	public final void run() {
		boolean confirm = true;

		if (ServiceManager.getInstance().isSyncing()) {
		  ServiceManager.getInstance().pause();
		  String message = AppContext.getMessages().getMessage("project.stoprun.confirmation", "Project");
		  confirm = Dialogs.confirmAppFrame(AppContext.getMainWindow(), message);
		}

		if (confirm)
		{
		  ServiceManager.getInstance().stop();
		}
		else
		{
		  ServiceManager.getInstance().resume();
		}
	}
}
