/*
 * Forwards each action event, including its action command, to the shared help action held by
 * MainActions.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartupHelpListener implements ActionListener {


	StartupHelpListener(S3ConfigController controller) {
		
	}


final	public void actionPerformed(ActionEvent evt) {
		MainActions.helpAction.actionPerformed(evt);
	}
}
