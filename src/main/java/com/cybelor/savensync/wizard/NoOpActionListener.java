/*
 * Listener that ignores every action; the controller passed in is accepted and dropped.
 */
package com.cybelor.savensync.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NoOpActionListener implements ActionListener {
	NoOpActionListener(WizardController controller) {}
	@Override
	public final void actionPerformed(ActionEvent e) {
		// no-op
	}
}
