package com.cybelor.savensync.config;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InvokeLaterListener implements ActionListener
{
	/**
	 * Runs the deferred task on the event dispatch thread.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
        // invokeLater queues the task and returns at once, even when called on the event thread.
        EventQueue.invokeLater(new DeferredWizardTask(this));
	}
}
