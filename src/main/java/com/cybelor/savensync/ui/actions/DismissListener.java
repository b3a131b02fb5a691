/*
 * Action listener that closes the owning S3 configuration controller's dialogs through
 * closeDialogs each time it fires.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DismissListener implements ActionListener {


	DismissListener(S3ConfigController controller) {
		
		owner = controller;
	}

	public final void actionPerformed(ActionEvent evt) {
		owner.closeDialogs();
	}


	private S3ConfigController owner;
}
