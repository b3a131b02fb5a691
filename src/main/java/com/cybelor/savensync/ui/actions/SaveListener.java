/*
 * Action listener that asks its owning options dialog to close through closeDialog whenever it
 * fires.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveListener implements ActionListener {


	SaveListener(OptionsDialog dialog) {
	
		owner = dialog;
	}


	public final void actionPerformed(ActionEvent evt) {
		owner.closeDialog();
	}

	private OptionsDialog owner;
}
