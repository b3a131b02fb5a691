package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the startup options dialog
 */
final class CloseDialogListener implements ActionListener {
	private StartupOptionsDialog dialog;
	/**
	 * Default constructor
	 * @param sodController the dialog to close
	 */
	CloseDialogListener(final StartupOptionsDialog sodController) {
		super();
		this.dialog = sodController;
	}
	
	@Override
	public final void actionPerformed(final ActionEvent e) {
		// The event is ignored; closing and any cleanup are left entirely to the owning dialog.
		dialog.close();
		
	}
}
