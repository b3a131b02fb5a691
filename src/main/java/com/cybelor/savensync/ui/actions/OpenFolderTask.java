/*
 * Runnable that passes the given file's path to BrowserUtil.showInFolder; the listener argument is
 * not stored.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.support.BrowserUtil;

import java.io.File;

final class OpenFolderTask implements Runnable {

    private File file;

    OpenFolderTask(final FolderPathActionListener listener, final File file) {
        this.file = file;
    }

    public final void run() {
        BrowserUtil.showInFolder(file.getPath());
    }
}
