/*
 * Stops the shared ServiceManager instance when its action fires; the controller passed to the
 * constructor is not stored.
 */
package com.cybelor.savensync.wizard2;

import com.cybelor.syncengine.ServiceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ServiceStopListener implements ActionListener {

	ServiceStopListener(WizardController2 serviceRegistry) {
		
	}
	
	public final void actionPerformed(ActionEvent e) {
		ServiceManager.getInstance().stop();
	}

}
