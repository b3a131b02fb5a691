/*
 * Checks an update service through install4j in unattended mode and tells the user whether an
 * update exists. If the user agrees and the application allows exiting, it launches the updater
 * with a callback. The last-check time is stamped once the check returns and is put back to its
 * earlier value on any caught failure, so a failed check does not count as a run.
 */
package com.cybelor.savensync.wizard2;

import com.install4j.api.context.UserCanceledException;
import com.install4j.api.launcher.ApplicationLauncher;
import com.install4j.api.update.ApplicationDisplayMode;
import com.install4j.api.update.UpdateChecker;
import com.install4j.api.update.UpdateDescriptor;
import com.install4j.api.update.UpdateDescriptorEntry;
import com.cybelor.savensync.ui.actions.Dialogs;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Checks for an available update and offers to download it
 */
final class UpdateCheckTask implements Runnable {
    UpdateCheckTask(UpdateAction launcher) {
    }

    @Override
    public final void run() {
        long lastUpdateRun;
        // Read before the check so each failure handler can restore it.
        lastUpdateRun = com.cybelor.savensync.AppContext.getApplicationProperties().getLastUpdateRun();
        try {
            MemoryStickBackupSetup.log.debug(com.cybelor.savensync.AppContext.getMessages().getMessage("updater.checking"));
            UpdateDescriptor updateDescriptor = UpdateChecker.getUpdateDescriptor(com.cybelor.savensync.config.AppConfig.UPDATE_URL, ApplicationDisplayMode.UNATTENDED);
            UpdateDescriptorEntry updateDescriptorEntry = updateDescriptor.getPossibleUpdateEntry();


            //  Record the time of this check
            com.cybelor.savensync.AppContext.getApplicationProperties().setLastUpdateRun(System.currentTimeMillis());

            // No entry applies, so the user is told there is nothing to install.
            if (updateDescriptorEntry == null) {
                Dialogs.showMessage(0, "Updater", "No updates are available!");
            }
            else {
                if (Dialogs.confirmFrame(com.cybelor.savensync.AppContext.getMainWindow(), "Updater", "An update is available! Would you like to download it?")) {
                    // The updater is launched only when the application agrees to exit. Declining
                    // at either prompt ends the task and keeps the new timestamp.
                    if (com.cybelor.savensync.AppContext.confirmExit(false)) {
                        UpdateLauncherCallback updateLauncherCallback = new UpdateLauncherCallback();

                        ApplicationLauncher.launchApplication("738", null, true, updateLauncherCallback);
                    }
                }
            }
        }
        catch (FileNotFoundException updateError) {
            // FileNotFoundException is an IOException, so this handler must stay ahead of the next
            // one. This case is only logged, with no dialog.
            MemoryStickBackupSetup.log.error(com.cybelor.savensync.AppContext.getMessages().getMessage("updater.error"));
            com.cybelor.savensync.AppContext.getApplicationProperties().setLastUpdateRun(lastUpdateRun);
        }
        catch (IOException updateError) {
            // Other I/O failures, including any raised after the stamp, are shown to the user as
            // well as logged.
            Dialogs.showMessage(2, com.cybelor.savensync.AppContext.getMessages().getMessage("updater.updatetitle", "FileKeeper"), com.cybelor.savensync.AppContext.getMessages().getMessage("updater.error"));
            MemoryStickBackupSetup.log.error(com.cybelor.savensync.AppContext.getMessages().getMessage("updater.error"));
            com.cybelor.savensync.AppContext.getApplicationProperties().setLastUpdateRun(lastUpdateRun);
        }
        catch (UserCanceledException updateError) {
            MemoryStickBackupSetup.log.error(com.cybelor.savensync.AppContext.getMessages().getMessage("updater.error"));
            com.cybelor.savensync.AppContext.getApplicationProperties().setLastUpdateRun(lastUpdateRun);
        }
    }
}
