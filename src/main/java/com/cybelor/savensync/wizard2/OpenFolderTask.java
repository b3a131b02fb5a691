/*
 * When run, shows one folder through the browser helper; JobFolderListener queues it on the event
 * thread.
 */
package com.cybelor.savensync.wizard2;

import java.io.File;

/**
 *    Shows the given folder
 */
final class OpenFolderTask implements Runnable {
    OpenFolderTask(JobFolderListener listener, File folder) {
        this.file = folder;
    }

    @Override
    public final void run() {
        com.cybelor.savensync.support.BrowserUtil.showInFolder(this.file.getPath());
    }

    private File file;
}
