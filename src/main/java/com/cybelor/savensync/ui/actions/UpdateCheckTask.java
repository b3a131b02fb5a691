/*
 * Starts an update check through the launcher API and records the time of the attempt in the
 * application properties; on an I/O failure it logs an error and puts back the previous timestamp.
 */
package com.cybelor.savensync.ui.actions;

import com.install4j.api.launcher.ApplicationLauncher;
import com.cybelor.savensync.AppContext;

import java.io.IOException;

final class UpdateCheckTask implements java.lang.Runnable {

    UpdateCheckTask(AutoCheckUpdatesAction outer) {
    }

    public final void run() {
        // The earlier timestamp is kept so that a failed launch can restore it.
        long currentTime = AppContext.getApplicationProperties().getLastUpdateRun();
        try {    
            MainActions.LOG.debug(AppContext.getMessages().getMessage("updater.checking"));
            ApplicationLauncher.launchApplication("738", null, true, 
                new LauncherCallback());
            AppContext.getApplicationProperties().setLastUpdateRun(System.currentTimeMillis());
        } catch (IOException e) {
            MainActions.LOG.error(AppContext.getMessages().getMessage("updater.error"));
            AppContext.getApplicationProperties().setLastUpdateRun(currentTime);
        }
    }
}
