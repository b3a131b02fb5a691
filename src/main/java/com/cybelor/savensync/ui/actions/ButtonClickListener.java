/*
 * Forwards an action event to a fixed button by simulating a click on it, so that button's own
 * listeners run.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

final class ButtonClickListener implements ActionListener {
	private JButton button;
	ButtonClickListener(LicenseDialogController owner, JButton button) {
		this.button = button;
	}
	public final void actionPerformed(ActionEvent e) {
		button.doClick();
	}
}
