/*
 * Routes any action event to removeLicense on the license dialog controller; the event's content
 * is not read.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogRefreshListener implements ActionListener {
	private LicenseDialogController owner;
	DialogRefreshListener(LicenseDialogController owner) {
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent e) {
		owner.removeLicense();
	}
}
