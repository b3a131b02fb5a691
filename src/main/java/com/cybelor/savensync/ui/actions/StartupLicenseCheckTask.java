/*
 * Refreshes the license state, checks the current project against it and shows any conflicts; with
 * none, it prompts to save the project and then starts a run, first through a warning dialog when
 * the application properties ask for one.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.licensing.LicenseManager2;

final class StartupLicenseCheckTask implements java.lang.Runnable {

    StartupLicenseCheckTask(RunScheduleAction outer) {
    }

    public final void run() {
        LicenseManager2.getInstance().refresh();
        String issues = LicenseManager2.getInstance().checkConflicts(AppContext.getProject());
        // An empty issues string means no conflicts; any other text is shown in a message and no
        // run starts.
        if (!issues.equals("")) {
            Dialogs.showMessage(1, 
                AppContext.getMessages().getMessage("licensing.issuestitle"), issues);
        } else {
            boolean doSave = AppContext.promptSaveProject();
            //launch project run warning box here and wait for response
            if (doSave) {
                if (AppContext.getApplicationProperties().isShowWarningBeforeRun()) {
                    RunWarningDialog warningDialog = new RunWarningDialog();
                    warningDialog.showWarning(AppContext.getMainWindow(), 
                        new LicenseResult(true, true, ""), true, AppContext.getProject(), true, "");
                } else {
                    MainActions.startRun(true, true, "");
                }
            }
        }
    }
}
