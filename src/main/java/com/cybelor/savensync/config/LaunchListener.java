package com.cybelor.savensync.config;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LaunchListener implements ActionListener
{
	/**
	 * Runs the page opener on the event dispatch thread.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
        // invokeLater queues the opener and returns immediately, even when called on the event
        // thread.
        EventQueue.invokeLater(new PurchasePageOpener(this));
	}
}
