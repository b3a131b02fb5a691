/*
 * Closes the About dialog when the action fires: it hides the dialog, then disposes it so its
 * window resources are released.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.ui2.AboutDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the About dialog.
 */
final class CloseDialogListener2 implements ActionListener {
	private AboutDialog dialog;

	CloseDialogListener2(MainFrameController owner, AboutDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.setVisible(false);
		dialog.dispose();
	}
}
