/*
 * Forwards any action event to the help button of the caller's new-job dialog; doClick fires that
 * button's own listeners as a user click would.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClickDefaultButtonListener implements ActionListener {

	private FileSyncJobDialog frame;

	 ClickDefaultButtonListener(FileSyncJobDialog caller ) {
		 this.frame = caller;
	 }

	@Override
	public final void actionPerformed(ActionEvent evt) {
	        frame.newJobDialog.helpButton.doClick();
	}
}
