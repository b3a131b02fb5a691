/*
 * Set button listener for the startup options dialog. It keeps the controller and the two enabled
 * flags as package-visible final fields, and queues a StartupShortcutTask on the event dispatch
 * thread that reads them.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartupSetListener implements ActionListener {
	final boolean startupEnabled;
	final boolean shutdownEnabled;
	final StartupOptionsDialog controller;

	/**
	 * The shutdown flag comes before the startup flag in the parameter list, the reverse of the
	 * field order.
	 */
	StartupSetListener(StartupOptionsDialog controller, boolean shutdownEnabled, boolean startupEnabled) {
		this.controller = controller;
		this.startupEnabled = startupEnabled;
		this.shutdownEnabled = shutdownEnabled;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		EventQueue.invokeLater(new StartupShortcutTask(this));
	}
}
