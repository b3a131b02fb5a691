/*
 * Listens for install4j startup notifications and, once the main window exists, queues a
 * MainFrameShowTask on the Swing event thread; otherwise it does nothing. The launcher argument is
 * ignored.
 */
package com.cybelor.savensync.config;

import com.install4j.api.launcher.StartupNotification;
import com.cybelor.savensync.AppContext;

import java.awt.EventQueue;

public final class StartupListener implements StartupNotification.Listener {

    public StartupListener(StartupLauncher launcher) {
    }

    public void startupPerformed(final String s) {
        if (AppContext.getMainWindow() != null)
            EventQueue.invokeLater(new MainFrameShowTask(this));

    }

}
