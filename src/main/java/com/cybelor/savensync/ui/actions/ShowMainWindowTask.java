/*
 * Restores the main window from minimized, shows it, and disables the show-window action; any
 * exception is logged instead of being passed on.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.ui2.MainFrame;

import java.awt.Frame;

final class ShowMainWindowTask implements Runnable {
	private ShowWindowAction window;
	ShowMainWindowTask(ShowWindowAction window) {
		this.window = window;
	}
	
	public final void run() {
		try {
        	MainFrame window = AppContext.getMainWindow();
        	// Setting the NORMAL state undoes minimizing before the window is shown.
        	window.setState(Frame.NORMAL);
        	window.setVisible(true);
        	this.window.setEnabled(false);
        } catch (final Exception ex) {
            MainActions.LOG.error(ex);
        }
	}
}
