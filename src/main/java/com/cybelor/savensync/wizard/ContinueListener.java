package com.cybelor.savensync.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Responsible for remembering what the user selected on the last screen and transferring control to their proper next screen depending upon their choice. */
final class ContinueListener implements ActionListener {
	/** The wizard to sequence for */
	private WizardController controller;

	///////////////////////////////////////////////////////////////////////////
	// CONSTRUCTION
	///////////////////////////////////////////////////////////////////////////
	ContinueListener(WizardController controller) {
		this.controller = controller;
	}

	///////////////////////////////////////////////////////////////////////////
	// ActionListener IMPL
	///////////////////////////////////////////////////////////////////////////
	@Override
	public final void actionPerformed(ActionEvent e) {
		// save off the users choice so we can go back
		controller.savedAnswers.put("sourceSelectionScreen.radioSuggested",
				Boolean.valueOf(controller.sourceSelectionScreen.suggestedFolderButton.isSelected()));
		controller.savedAnswers.put("sourceSelectionScreen.radioCustom",
				Boolean.valueOf(controller.sourceSelectionScreen.customFolderButton.isSelected()));
		// Advanced mode skips the source and target screens and goes straight back to the welcome
		// screen.
		if (controller.advancedMode)
			// return to where we began
			controller.showWelcomeScreen();
		else {
			/*
			 * If we have no sources we are selecting the initial sources, else we are selecting a target; display the
			 * appropriate screen for getting the selection
			 */
			if (controller.sources.isEmpty())
				WizardController.showCreateOrModifyScreen(controller);
			else
				WizardController.showTargetTypesScreen(controller);
		}
	}
}
