/*
 * Clicks the online storage dialog window's help button programmatically, so this source behaves
 * exactly like pressing that button.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClickNestedButtonListener implements ActionListener {

	private OnlineStorageDialog owner;
	
	ClickNestedButtonListener(OnlineStorageDialog parent) {
		super();
		this.owner = parent;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		this.owner.window.helpButton.doClick();
	}
}
