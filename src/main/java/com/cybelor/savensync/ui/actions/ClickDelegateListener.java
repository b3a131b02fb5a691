/*
 * Forwards any action it receives by clicking the options dialog's help button in code, so help
 * opens with whatever topic that button currently carries.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClickDelegateListener implements ActionListener {
	private OptionsDialog dialog;

	ClickDelegateListener(OptionsDialog owner) { 
		this.dialog = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.dialog.helpButton.doClick();
	}
}
