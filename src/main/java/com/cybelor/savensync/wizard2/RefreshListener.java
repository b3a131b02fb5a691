/*
 * Action handler that only calls close() on the wizard controller it was given; it does no other
 * work.
 */
package com.cybelor.savensync.wizard2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshListener implements ActionListener {

	private WizardController2 controller;
	
	RefreshListener(WizardController2 controller) {
		this.controller = controller;
	}
	
	public final void actionPerformed(ActionEvent e) {
		controller.close();
	}

}
