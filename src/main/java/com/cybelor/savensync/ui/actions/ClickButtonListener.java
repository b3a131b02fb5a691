/*
 * Forwards an action event to the startup options view's help button by clicking it
 * programmatically, so that button's own action handles it.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Clicks the action button of the startup options view */
final class ClickButtonListener implements ActionListener {

	private StartupOptionsDialog dialog;

	ClickButtonListener(final StartupOptionsDialog sodController) {
		super();
		this.dialog = sodController;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		this.dialog.dialog.helpButton.doClick();
	}
}
