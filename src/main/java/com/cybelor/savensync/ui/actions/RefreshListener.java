/*
 * Action listener that only forwards to its controller's showAboutDialog; the controller reference
 * is its only state.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the About dialog.
 */
final class RefreshListener implements ActionListener {
	private MainFrameController owner;

	RefreshListener(MainFrameController owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.showAboutDialog();
	}
}
