/*
 * Closes the caller's new-job dialog on any action event through disposeNewJobDialog, changing
 * nothing else.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshActionListener implements ActionListener {

	private FileSyncJobDialog frame;

	 RefreshActionListener(FileSyncJobDialog caller ) {
		 this.frame = caller;
	 }

	@Override
	public final void actionPerformed(ActionEvent evt) {
    	frame.disposeNewJobDialog();
	}
}
