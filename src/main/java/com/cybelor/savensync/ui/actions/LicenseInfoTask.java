/*
 * Opens the license dialog over the main window when run, passing whether the current license is
 * an evaluation and a callback for when the dialog exits.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.licensing.LicenseManager2;

final class LicenseInfoTask implements java.lang.Runnable {

    LicenseInfoTask(LicenseInfoAction outer) {
    }

    public final void run() {
        LicenseDialogController controller = new LicenseDialogController();
        controller.show(AppContext.getMainWindow(), LicenseManager2.getInstance().isEvaluation(), 
                new LicenseExitCallback(), false);
    }
}
