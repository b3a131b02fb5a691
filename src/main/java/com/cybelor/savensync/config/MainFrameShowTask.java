/*
 * Runnable that restores the main window to its normal state, makes it visible and calls
 * SystemTrayManager.disableShowItem(false); any exception is logged on StartupLauncher's log and
 * not rethrown.
 */
package com.cybelor.savensync.config;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.ui2.MainFrame;

import java.awt.Frame;

final class MainFrameShowTask implements Runnable {
    MainFrameShowTask(StartupListener listener) {
    }

    @Override
    public final void run() {
        try {
            MainFrame mainWindow = AppContext.getMainWindow();
            mainWindow.setState(Frame.NORMAL);
            mainWindow.setVisible(true);
            SystemTrayManager.disableShowItem(false);
        } catch (Exception ex) {
            StartupLauncher.log.error(ex);
        }
    }
}
