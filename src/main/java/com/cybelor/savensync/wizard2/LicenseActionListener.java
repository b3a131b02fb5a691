/*
 * Queues a LicenseCheckTask on the AWT event queue when its action fires. The task reads this
 * listener's controller field to reach the wizard frame.
 */
package com.cybelor.savensync.wizard2;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LicenseActionListener implements ActionListener {

	final WizardController2 controller;
	
	LicenseActionListener(WizardController2 controller) {
		this.controller = controller;
	}
	
	public final void actionPerformed(ActionEvent e) {
		EventQueue.invokeLater(new LicenseCheckTask(this));
	}

}
