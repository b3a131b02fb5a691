/*
 * Passes each action event straight to the shared updateAction in MemoryStickBackupSetup; the
 * constructor ignores its controller.
 */
package com.cybelor.savensync.wizard2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpdateActionForwarder implements ActionListener {

	UpdateActionForwarder(WizardController2 controller) {
		
	}
	
	public final void actionPerformed(ActionEvent evt) {
		MemoryStickBackupSetup.updateAction.actionPerformed(evt);
	}
}
