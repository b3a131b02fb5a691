/*
 * Routes any action event to the license dialog controller's addLicense; the event's details are
 * not used.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogActionListener implements ActionListener {
	private LicenseDialogController owner;
	DialogActionListener(LicenseDialogController owner) {
		this.owner = owner;
	}
	public final void actionPerformed(ActionEvent e) {
		owner.addLicense();
	}
}
