/*
 * When the window is closing, brings the main frame back through the system tray manager; the
 * owner argument is not stored.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.config.SystemTrayManager;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ConfigWindowCloseAdapter extends WindowAdapter {
	ConfigWindowCloseAdapter(LicenseDialogController owner) {
		
	}
	
	public final void windowClosing(WindowEvent e) {
		SystemTrayManager.showMainFrame(true);
	}
}
