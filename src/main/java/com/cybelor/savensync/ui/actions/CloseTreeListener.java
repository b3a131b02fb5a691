/*
 * Closes the online storage dialog when an action event arrives, leaving all teardown to that
 * dialog's close method.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseTreeListener implements ActionListener {

	private OnlineStorageDialog owner;
	
	CloseTreeListener(OnlineStorageDialog parent) {
		super();
		this.owner = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.owner.close();
	}
}
