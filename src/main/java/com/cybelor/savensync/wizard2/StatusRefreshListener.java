/*
 * Switches the wizard back to its configuration page by passing the stored controller to the
 * static showConfigPage helper.
 */
package com.cybelor.savensync.wizard2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StatusRefreshListener implements ActionListener {

	private WizardController2 controller;
	
	StatusRefreshListener(WizardController2 controller) {
		this.controller = controller;
	}
	
	public final void actionPerformed(ActionEvent e) {
		WizardController2.showConfigPage(controller);
	}
}
