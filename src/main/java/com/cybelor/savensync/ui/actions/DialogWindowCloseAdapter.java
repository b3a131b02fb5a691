/*
 * Handles the license dialog's window-close button the same way as CloseDialogListener4 handles
 * its close button: save licenses, hide and dispose, then maybe run registration.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.licensing.LicenseManager2;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogWindowCloseAdapter extends WindowAdapter {
	private LicenseDialogController owner;
	DialogWindowCloseAdapter(LicenseDialogController owner) {
		this.owner = owner;
	}
	
	public final void windowClosing(WindowEvent e) {
		LicenseManager2.getInstance().save();
		owner.dialog.setVisible(false);
        owner.dialog.dispose();
        // The registration callback is skipped while exiting unless licenses were changed.
        if (owner.registrationInfo != null && (!AppContext.isExiting() || owner.changed)) {
        	owner.registrationInfo.execute();
        }
	}
}
