/*
 * Its action shows the closing license page through the controller's static helper, always passing
 * false as the second argument.
 */
package com.cybelor.savensync.wizard2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleVisibilityListener implements ActionListener {

	
	private WizardController2 controller;
	
	ToggleVisibilityListener(WizardController2 controller) {
		this.controller = controller;
	}
	
	public final void actionPerformed(ActionEvent e) {
		WizardController2.showClosingLicensePage(controller, false);
	}

}
