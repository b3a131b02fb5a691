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
		controller.additionalSourceScreen.suggestedRadio.setSelected(true);
		controller.additionalSourceScreen.customRadio.setSelected(false);
		controller.frame.continueButton.setEnabled(true);
	}
}
