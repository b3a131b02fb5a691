/*
 * Saves pending project changes, then opens the startup options dialog, or tells the user that a
 * project without a file name cannot have startup options.
 */
package com.cybelor.savensync.ui.actions;

import javax.swing.JOptionPane;

import com.cybelor.savensync.AppContext;

final class StartupOptionsTask implements Runnable {

	StartupOptionsTask(StartupOptionsAction shutdownOptionsAction) {
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		// Nothing happens when savePendingProject returns false.
		if (AppContext.savePendingProject()) {
			if (AppContext.getProjectDocument().getFileName() == null) { 
				// The message wording depends on demo mode, in the same way as the dialog title.
				Dialogs.showAppMessage(JOptionPane.INFORMATION_MESSAGE, 
						AppContext.isDemoMode() ? "Startup/Shutdown options cannot be configured with an empty Project!" : "Startup options cannot be configured with an empty Project!");
			} else { 
				StartupOptionsDialog shutdownDialog = new StartupOptionsDialog();
				shutdownDialog.show(AppContext.getMainWindow());
			}
		}
	}
}
