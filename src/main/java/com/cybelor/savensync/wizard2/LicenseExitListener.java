/*
 * Callback given to the license dialog. It shows an information message asking the user to
 * restart, then closes the wizard through the controller.
 */
package com.cybelor.savensync.wizard2;

import com.cybelor.savensync.ui.actions.Dialogs;
import com.cybelor.syncengine.service.Action2;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

final class LicenseExitListener implements Action2 {
	private WizardController2 controller;
	
	/**
	 * The byte argument is ignored; the package constructor only delegates here with zero.
	 */
	private LicenseExitListener(WizardController2 controller, byte b) {
		this.controller = controller;
	}
	
	LicenseExitListener(WizardController2 controller) {
		this(controller, (byte) 0);
	}

	public final void execute() {
		// A new JDialog with no owner serves as the message's parent, and close() runs only after
		// showDialogMessage returns.
		Dialogs.showDialogMessage(new JDialog(),
								  JOptionPane.INFORMATION_MESSAGE,
								  "Application Licensing",
								  "Application will now exit. Please restart the appplication in order to finish initializing licenses.");
		controller.close();
	}
	
}
