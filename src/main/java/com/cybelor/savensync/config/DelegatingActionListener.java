package com.cybelor.savensync.config;

import com.cybelor.savensync.ui.actions.MainActions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <code>ActionListener</code> implementation that dispatches action events to
 * the stopping action.
 */
final class DelegatingActionListener implements ActionListener
{
	/**
	 * Forwards the event to the stopping action.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		// The static stopRunAction is read on every event, so replacing that field takes effect
		// without re-registering this listener.
		MainActions.stopRunAction.actionPerformed(e);
	}
}
