package com.cybelor.savensync.config;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <code>ActionListener</code> implementation that dispatches action events back 
 * to the swing event dispatch thread.
 */
final class ActionDispatchListener implements ActionListener
{
	/**
	 * Defers the event for execution on the event thread.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		// ensure it is executed on the EventThread via the event queue
		EventQueue.invokeLater(new ForwardActionEventTask(this, e));
	}
}
