/*
 * Selects yes and clears no on the additional source screen, then enables the next button so the
 * wizard can continue.
 */
package com.cybelor.savensync.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SuggestedRadioListener implements ActionListener {
	private WizardController controller;
	SuggestedRadioListener(WizardController controller) {
		this.controller = controller;
	}
	@Override
	public final void actionPerformed(ActionEvent e) {
		controller.additionalSourceScreen.yesButton.setSelected(true);
		controller.additionalSourceScreen.noButton.setSelected(false);
		controller.frame.nextButton.setEnabled(true);
	}
}
