/*
 * Starts a run of the project once license and save checks pass. It refreshes the license state
 * and asks for conflicts with the current project; a non-empty message is shown and stops the run.
 * Otherwise the user is asked to save, and only if that returns true does the run start, either
 * through the warning dialog or directly. Both paths carry the event's action command.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.licensing.LicenseManager2;

import java.awt.event.ActionEvent;

final class RunActionTask implements Runnable {
    private ActionEvent event;
    
    RunActionTask(final RunSelectedAction action, final ActionEvent e) {
        event = e;
    }
    
    @Override
    public final void run() {
        LicenseManager2.getInstance().refresh();

        String errorMessage = LicenseManager2.getInstance().checkConflicts(AppContext.getProject());
        // An empty string means no conflicts. checkConflicts must not return null, since equals is
        // called on its result.
        if (!errorMessage.equals("")) {
            Dialogs.showMessage(
                    1,
                    AppContext.getMessages().getMessage("licensing.issuestitle"),
                    errorMessage);
        } else {
            // A false result, such as the user backing out of saving, ends the task without
            // running.
            boolean b = AppContext.promptSaveProject();
            if (b) {
                if (AppContext.getApplicationProperties().isShowWarningBeforeRun()) {
                	final RunWarningDialog warningDialog = new RunWarningDialog();
                	// The warning dialog gets a LicenseResult with both flags false, matching the
                	// two false values that the direct path passes to startRun.
                	warningDialog.showWarning(AppContext.getMainWindow(), new LicenseResult(false, false, this.event.getActionCommand()), false, AppContext.getProject(), false, this.event.getActionCommand());
                } else {
                    MainActions.startRun(false, false, this.event.getActionCommand());
                }
            }
        }
    }
}
