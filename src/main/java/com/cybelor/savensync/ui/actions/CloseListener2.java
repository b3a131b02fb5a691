/*
 * Action listener that asks the owning S3 configuration controller to close its dialogs whenever
 * it fires.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener2 implements ActionListener {


	CloseListener2(S3ConfigController controller) {
		
		owner = controller;
	}


final	public void actionPerformed(ActionEvent evt) {
		owner.closeDialogs();
	}


	private S3ConfigController owner;
}
