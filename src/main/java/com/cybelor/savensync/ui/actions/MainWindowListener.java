package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.config.SystemTrayManager;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the main window hides it in the tray when the tray icon is installed, else exits.
 */
final class MainWindowListener extends WindowAdapter {
	private MainFrameController owner;

	MainWindowListener(MainFrameController owner) {
		this.owner = owner;
	}

	@Override
	public final void windowClosing(WindowEvent e) {
		if (SystemTrayManager.isTrayInstalled()) {
			owner.mainFrame.setVisible(false);
			MainActions.showAppAction.setEnabled(true);
			// false: the window is not showing, so the tray's first item (Show) is enabled
			SystemTrayManager.setFirstItemEnabled(false);
		} else {
			MainActions.exitAppAction.actionPerformed(null);
		}
	}
}
