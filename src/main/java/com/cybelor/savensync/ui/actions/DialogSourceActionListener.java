/*
 * On an action event, asks the license dialog controller to move focus to the dialog's license
 * file field.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogSourceActionListener implements ActionListener {
	private LicenseDialogController owner;
	DialogSourceActionListener(LicenseDialogController owner) {
		this.owner = owner;
	}
	public final void actionPerformed(ActionEvent e) {
		owner.focusField(owner.dialog.licenseFileField);
	}
}
