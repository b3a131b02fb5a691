/*
 * Opens a help file on a SwingWorker background thread. When that finishes, it reports a missing
 * file on the event thread.
 */
package com.cybelor.savensync.wizard2;

import com.cybelor.savensync.ui.actions.Dialogs;

import java.io.FileNotFoundException;

import javax.swing.SwingWorker;

final class HelpShowTask extends SwingWorker {

    private String helpFile;
    /**
     * Set only when the help file is missing; done() shows a dialog only when this is non-null.
     */
    private String errorMessage = null;

    HelpShowTask(HelpAction action, String filename) {
        this.helpFile = filename;
    }

    @Override
    public final Object doInBackground() {
        try {
            com.cybelor.savensync.support.HelpLauncher.openHelp(helpFile);
        } catch (Throwable t) {
            // openHelp throws FileNotFoundException without declaring it
            if (t instanceof FileNotFoundException) {
                errorMessage = com.cybelor.savensync.AppContext.getMessages().getMessage("help.show.nohelpyet", "FileKeeper");
            } else {
                MemoryStickBackupSetup.log.error(com.cybelor.syncengine.support.TextUtils.getStackTrace(t));
            }
        }
        return null;
    }

    /**
     * SwingWorker calls this on the event thread after doInBackground returns, so the message set
     * there is visible here.
     */
    @Override
    public final void done() {
        if (errorMessage != null) {
            Dialogs.showMessage(1, "Error Message", errorMessage);
        }
    }
}
