/*
 * Saves pending project changes, then opens the desktop shortcut options dialog on the main
 * window, or shows a message if the project has no file name yet.
 */
package com.cybelor.savensync.ui.actions;

import javax.swing.JOptionPane;

import com.cybelor.savensync.AppContext;

final class DesktopShortcutTask implements Runnable {

	DesktopShortcutTask(DesktopShortcutAction shutdownOptionsAction) {
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		// Proceeds only when savePendingProject returns true; otherwise the task ends without any
		// message.
		if (AppContext.savePendingProject()) {
			// A null file name means there is nothing to point a shortcut at, so the user gets a
			// message and no dialog opens.
			if (AppContext.getProjectDocument().getFileName() == null) { 
				Dialogs.showAppMessage(JOptionPane.INFORMATION_MESSAGE, 
						"A desktop shortcut cannot be configured with an empty Project! Please finish configuring the Project and save it before creating a desktop shortcut.");
			} else { 
				DesktopShortcutOptions shutdownDialog = new DesktopShortcutOptions();
				shutdownDialog.show(AppContext.getMainWindow());
			}
		}
	}
}
