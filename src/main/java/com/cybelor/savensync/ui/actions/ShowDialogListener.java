package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Generates a support file for the main window's menu item.
 */
final class ShowDialogListener implements ActionListener {
	private MainFrameController owner;

	ShowDialogListener(MainFrameController owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		new SupportFileGenerator().generate(owner.mainFrame);
	}
}
