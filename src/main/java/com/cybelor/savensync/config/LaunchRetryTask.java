/*
 * Holds startup until at least one license is active, retrying through the license dialog before
 * handing off to StartupLauncher. Each failed round calls LicenseDialogController.show with a new
 * LaunchRetryTask that carries the same flags and a counter raised by one. When licenses are
 * found, or when AppContext.isExiting() is true, the four stored flags go unchanged to
 * StartupLauncher.launch.
 */
package com.cybelor.savensync.config;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.licensing.LicenseManager;
import com.cybelor.savensync.licensing.LicenseManager2;
import com.cybelor.savensync.ui.actions.Dialogs;
import com.cybelor.savensync.ui.actions.LicenseDialogController;
import com.cybelor.syncengine.service.Action2;

import javax.swing.JFrame;

final class LaunchRetryTask implements Action2 {
    private boolean startService;
    private boolean showWizard;
    private boolean runUpdates;
    private boolean autoStart;
    private int attempt = 0;
    private StartupLauncher launcher;

    public LaunchRetryTask(StartupLauncher launcher, int attempt, boolean startService,
                           boolean showWizard, boolean autoStart, boolean runUpdates) {
        this.launcher = launcher;
        this.attempt = attempt;
        this.startService = startService;
        this.showWizard = showWizard;
        this.autoStart = autoStart;
        this.runUpdates = runUpdates;
    }

    @Override
    public final void execute() {
        int ncount;
        // attempts is this round's one-based number: a task built with attempt 0 runs round 1.
        int attempts = this.attempt + 1;
        LicenseManager lm = LicenseManager.getInstance();
        if ((ncount = lm.getActiveCount()) <= 0) {
            if (!AppContext.isExiting()) {
                // Starting from attempt 0, rounds 1 to 3 open the dialog, and the task built by
                // round 3 (attempt 3, round 4) ends in a fatal error.
                if (attempts <= 3) {
                    // Round 1 shows no error. Later rounds report how many earlier rounds failed,
                    // so round 3 reports 2.
                    if (attempts > 1) {
                        String errorMessage = AppContext.getMessages().getMessage("licensing.couldnotfindvalidlicense", "" + (attempts - 1));
                        Dialogs.showFrameMessage(new JFrame(), 1,
                                AppContext.getMessages().getMessage("licensing.issuetitle"),
                                errorMessage);
                    }
                    LicenseManager2.getInstance().refresh();
                    LicenseDialogController ldc = new LicenseDialogController();
                    ldc.show(null,
                            LicenseManager2.getInstance().isEvaluation(),
                            new LaunchRetryTask(this.launcher, attempts, this.startService, this.showWizard,
                                    this.autoStart, this.runUpdates),
                            false);
                    // Returns without launching, so only a later task built here can reach
                    // launcher.launch.
                    return;
                } else {
                    String errorMessage = AppContext.getMessages().getMessage("licensing.exceededmaxattempts");
                    AppContext.showFatalError(errorMessage);
                    return;
                }
            } else {
                // In exiting mode an empty count is recorded as zero and launch still goes ahead.
                LicenseManager2.getInstance().setActiveLicenseCount(0);
            }
        }
        launcher.launch(this.startService, this.showWizard, this.autoStart, this.runUpdates);
    }
}
