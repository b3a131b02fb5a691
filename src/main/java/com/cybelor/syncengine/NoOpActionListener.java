/*
 * An ActionListener whose actionPerformed ignores every event and does nothing.
 */
package com.cybelor.syncengine;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NoOpActionListener implements ActionListener {
	public final void actionPerformed (ActionEvent evt) {
		// No Operation
	}	
}
