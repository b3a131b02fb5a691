/*
 * Selects all text in the custom path screen's folder field whenever it gains focus, so typing
 * replaces the old path; losing focus does nothing.
 */
package com.cybelor.savensync.wizard;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class FocusSelectAllListener implements FocusListener {
	private WizardController controller;
	FocusSelectAllListener(WizardController controller) {
		this.controller = controller;
	}
	@Override
	public final void focusLost(FocusEvent e) {
		// no op
	}

	@Override
	public final void focusGained(FocusEvent e) {
		controller.customPathScreen.folderField.selectAll();
	}
}
