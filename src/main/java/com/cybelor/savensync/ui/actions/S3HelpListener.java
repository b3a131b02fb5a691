/*
 * Forwards each action event, with its action command, to the shared help action held by
 * MainActions.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class S3HelpListener implements ActionListener {


	S3HelpListener(S3ConfigController controller) {
		
	}

	public final void actionPerformed(ActionEvent evt) {
		MainActions.helpAction.actionPerformed(evt);
	}
}
