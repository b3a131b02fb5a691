/*
 * Opens a help page off the event thread and reports a missing page afterwards. doInBackground
 * records any message in the error field, and done, which SwingWorker runs on the event thread
 * after the background step finishes, shows that message.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.support.HelpLauncher;
import com.cybelor.savensync.wizard.HelpAction;
import com.cybelor.syncengine.support.TextUtils;

import java.io.FileNotFoundException;

import javax.swing.SwingWorker;

final class LoadHelpTask extends SwingWorker {

    private String error;
    private String helpPage;

    LoadHelpTask(final HelpAction action, final String helpPage) {
        error = null;
        this.helpPage = helpPage;
    }

    public final Object doInBackground() {
        try {
            HelpLauncher.openHelp(helpPage);
        } catch (Throwable t) {
            // Only FileNotFoundException becomes a user message; any other throwable is only
            // logged, so the user sees nothing.
            if (t instanceof FileNotFoundException) {
                error = AppContext.getMessages().getMessage("help.show.nohelpyet", "Mirrorvault");
            } else {
                MainActions.LOG.error(TextUtils.getStackTrace(t));
            }
        }
        return null;
    }

    public final void done() {
        if (error != null) {
            // error is written only in the background step and read here after that step ends.
            Dialogs.showMessage(1, "Error Message", error);
        }

    }

}
