/*
 * Action listener that calls saveState on its owning message dialog controller each time the
 * action fires.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmListener implements ActionListener {


	ConfirmListener(MessageDialogController controller) {
		owner = controller;
	}

	public final void actionPerformed(ActionEvent evt) {
		owner.saveState();
	}


	private MessageDialogController owner;
}
