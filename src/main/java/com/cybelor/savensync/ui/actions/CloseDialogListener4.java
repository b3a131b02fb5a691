/*
 * Closes the license dialog: saves license state, hides and disposes the dialog, then may run the
 * registration callback.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.licensing.LicenseManager2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseDialogListener4 implements ActionListener {
	private LicenseDialogController owner;
	CloseDialogListener4(LicenseDialogController owner) {
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent e) {
		// With no dialog, nothing is saved, hidden or run.
		if (owner.dialog != null) {
			LicenseManager2.getInstance().save();
			owner.dialog.setVisible(false);
			owner.dialog.dispose();
			// The callback is skipped while the application is exiting, unless the licenses were
			// changed.
			if (owner.registrationInfo != null && (!AppContext.isExiting() || owner.changed)) {
				owner.registrationInfo.execute();
			}
		}
	}
}
