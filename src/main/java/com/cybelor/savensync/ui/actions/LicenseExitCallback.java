/*
 * Runs after licensing work: if the application is exiting, it tells the user to restart and
 * updates the main frame through the tray manager, otherwise it asks the main frame controller to
 * refresh its license state.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.SystemTrayManager;
import com.cybelor.syncengine.service.Action2;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

final class LicenseExitCallback implements Action2 {

	LicenseExitCallback() { 
	}

	/** {@inheritDoc} */
	@Override
	public final void execute() {
		//check for an exit
		boolean exiting = AppContext.isExiting();
		if ( exiting ) {
			final JDialog jp = new JDialog();
			Dialogs.showDialogMessage(jp, JOptionPane.INFORMATION_MESSAGE, 
					"Application Licensing", "Application will now exit. Please restart the appplication in order to finish initializing licenses.");
			SystemTrayManager.updateMainFrame(false, false);
		} else {
			MainFrameController.getInstance().updateLicenseState();
		}
	}
}
