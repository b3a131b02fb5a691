/*
 * Runs on the event thread to restore the main window from minimized to normal and make it
 * visible. It then disables the tray's show item, because the window is already showing.
 */
package com.cybelor.savensync.config;

import com.cybelor.savensync.AppContext;

import java.awt.Frame;

import javax.swing.JFrame;

final class ShowWindowTask implements Runnable {

    ShowWindowTask(ShowWindowListener listener) {
    }

    @Override
    public final void run() {
        JFrame appWindow = AppContext.getMainWindow();
        appWindow.setState(Frame.NORMAL);
        appWindow.setVisible(true);
        SystemTrayManager.showItem.setEnabled(false);
    }
}
