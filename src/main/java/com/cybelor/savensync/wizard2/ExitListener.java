/*
 * Ends the whole JVM with exit status 0 whenever its action fires.
 */
package com.cybelor.savensync.wizard2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitListener implements ActionListener {

	public final void actionPerformed(ActionEvent e) {
		System.exit(0);
	}

}
