/*
 * Runnable that checks for an application update through install4j in unattended mode and reports
 * the result. If an update entry is offered and the user agrees to download it and confirms exit,
 * it launches the updater application; otherwise it reports that no update is available. The
 * last-update-run time is set to now once the descriptor is fetched. Each failure path restores
 * the value read at the start, so a failed check does not count as a run.
 */
package com.cybelor.savensync.wizard;

import com.install4j.api.context.UserCanceledException;
import com.install4j.api.launcher.ApplicationLauncher;
import com.install4j.api.update.ApplicationDisplayMode;
import com.install4j.api.update.UpdateChecker;
import com.install4j.api.update.UpdateDescriptor;
import com.install4j.api.update.UpdateDescriptorEntry;
import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppConfig;
import com.cybelor.savensync.ui.actions.Dialogs;

import java.io.FileNotFoundException;
import java.io.IOException;

final class UpdateCheckTask implements Runnable {
	/**
	 * The action argument is not stored; the task uses only the static application context.
	 */
	UpdateCheckTask(CheckUpdatesAction action) {}

	@Override
	public final void run() {
		long last = AppContext.getApplicationProperties().getLastUpdateRun();
		try {
			ProjectWizardHelper.LOG.debug(AppContext.getMessages().getMessage("updater.checking"));
	        UpdateDescriptor updateDescriptor = UpdateChecker.getUpdateDescriptor(AppConfig.UPDATE_URL, ApplicationDisplayMode.UNATTENDED);
	        UpdateDescriptorEntry pue = updateDescriptor.getPossibleUpdateEntry();

			// This is written before any dialog, so the timestamp records the check even if the
			// user declines the update.
			AppContext.getApplicationProperties().setLastUpdateRun(System.currentTimeMillis());
	        
	        if (pue != null) {
	        	boolean answer = Dialogs.confirmFrame(AppContext.getMainWindow(), "Updater", "An update is available! Would you like to download it?");
	        	if (answer) {
	        		boolean ok = AppContext.confirmExit(false);
	        		if (ok) {
			            // The third argument makes the call block; LauncherCallback logs the exit
			            // value and brings back the main frame when prepareShutdown is called.
			            ApplicationLauncher.launchApplication("738", null, true, new LauncherCallback());
	        		}
	        	}
	        } else {
	        	Dialogs.showMessage(0, "Updater", "No updates are available!");
	        }
		} catch (FileNotFoundException fe) {
	    	ProjectWizardHelper.LOG.error(AppContext.getMessages().getMessage("updater.error"));
	    	AppContext.getApplicationProperties().setLastUpdateRun(last);			
		} catch (IOException e) {
        	Dialogs.showMessage(2,
					AppContext.getMessages().getMessage("updater.updatetitle", "Save-N-Sync"),
					AppContext.getMessages().getMessage("updater.error"));
        	ProjectWizardHelper.LOG.error(AppContext.getMessages().getMessage("updater.error"));
        	AppContext.getApplicationProperties().setLastUpdateRun(last);
		} catch (UserCanceledException e) {
	    	ProjectWizardHelper.LOG.error(AppContext.getMessages().getMessage("updater.error"));
	    	AppContext.getApplicationProperties().setLastUpdateRun(last);
		}
	}
	
}
