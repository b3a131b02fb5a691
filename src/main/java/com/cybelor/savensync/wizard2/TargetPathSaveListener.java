/*
 * Copies the path field's text into the controller's static previousFolder and returns to the main
 * page. Unlike the confirm listener, it neither validates nor persists the path.
 */
package com.cybelor.savensync.wizard2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TargetPathSaveListener implements ActionListener {
	private WizardController2 controller;
	
	TargetPathSaveListener(WizardController2 controller) {
		this.controller = controller;
	}
	
	public final void actionPerformed(ActionEvent e) {
		WizardController2.previousFolder = controller.folderPanel.pathField.getText();
		controller.showMainPage();	
	}

}
