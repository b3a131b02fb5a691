/*
 * Selects all text in the folder panel's path field whenever the watched component gains focus, so
 * typing replaces the old path; losing focus does nothing.
 */
package com.cybelor.savensync.wizard2;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class SelectAllOnFocusListener implements FocusListener {

	private WizardController2 controller;
	
	SelectAllOnFocusListener(WizardController2 controller) {
		this.controller = controller;
	}
	
	public final void focusGained(FocusEvent e) {
		controller.folderPanel.pathField.selectAll();
	}

	public final void focusLost(FocusEvent e) {
	}
	
}
