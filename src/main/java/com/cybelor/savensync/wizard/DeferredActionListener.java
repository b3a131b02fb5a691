package com.cybelor.savensync.wizard;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Defers its work to a later run on the event queue.
 */
final class DeferredActionListener implements ActionListener {
	final WizardController controller;
	final boolean isSource;
	DeferredActionListener(WizardController controller, boolean isSource) {
		this.controller = controller;
		this.isSource = isSource;
	}
	@Override
	public final void actionPerformed(ActionEvent e) {
		// The work runs after the current event has finished dispatching, not inside it.
		EventQueue.invokeLater(new EmptyRunnable(this));
	}

}
