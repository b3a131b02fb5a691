/*
 * Receives install4j's notices about the launched updater. The exit value is logged at debug
 * level, and before shutdown the main frame is shown through the tray manager.
 */
package com.cybelor.savensync.wizard2;

import com.install4j.api.launcher.ApplicationLauncher;
import com.cybelor.savensync.config.SystemTrayManager;

/**
 * The callback for launching the installer process
 */
final class UpdateLauncherCallback implements ApplicationLauncher.Callback {
    public final void exited(int i) {
        MemoryStickBackupSetup.log.debug("exitValue=" + i);
    }

    public final void prepareShutdown() {
        SystemTrayManager.showMainFrame(true);
    }


}
