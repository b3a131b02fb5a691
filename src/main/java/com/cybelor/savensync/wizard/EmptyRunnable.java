/*
 * Runnable that lets the user pick a folder and writes it into the custom path screen's folder
 * field. It reads both the controller and the source/target flag from the DeferredActionListener
 * it holds.
 */
package com.cybelor.savensync.wizard;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.support.DirectoryChooserUtil;

/** Opens the folder chooser for the path field of the custom path screen */
final class EmptyRunnable implements Runnable {
    private DeferredActionListener listener;

    EmptyRunnable(DeferredActionListener listener) {
        this.listener = listener;
    }

    public final void run() {
        // The dialog title's message key depends on whether the listener edits a source or a
        // target path.
        String title = AppContext.getMessages().getMessage(listener.isSource
                ? "project.job.configpanels.selectsourcepath" : "project.job.configpanels.selecttargetpath");
        String path = DirectoryChooserUtil.chooseDirectory(listener.controller.customPathScreen.folderField.getText(), title);
        // An empty string from the chooser leaves the field's current text in place.
        if (!"".equals(path)) {
            listener.controller.customPathScreen.folderField.setText(path);
        }
    }
}
