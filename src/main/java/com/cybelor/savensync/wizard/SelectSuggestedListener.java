package com.cybelor.savensync.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectSuggestedListener implements ActionListener {
	private WizardController controller;
	SelectSuggestedListener(WizardController controller) {
		this.controller = controller;
	}
	@Override
	public final void actionPerformed(ActionEvent e) {
		controller.sourceSelectionScreen.radioSuggested.setSelected(true);
        controller.sourceSelectionScreen.radioCustom.setSelected(false);
        controller.frame.continueButton.setEnabled(true);
        controller.sourceSelectionScreen.browseButton.setEnabled(true);
        if(controller.sourceSelectionScreen.sourceList != null) {
            controller.sourceSelectionScreen.sourceList.setEnabled(true);
            controller.frame.continueButton.setEnabled(
                (controller.sourceSelectionScreen.radioSuggested.isSelected() && 
                    !controller.sourceSelectionScreen.sourceList.isSelectionEmpty()) || controller.sourceSelectionScreen.radioCustom.isSelected()
            );
        }
	}
}
