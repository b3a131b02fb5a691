package com.cybelor.savensync.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectCustomListener implements ActionListener {
	private WizardController controller;
	SelectCustomListener(WizardController controller) {
		this.controller = controller;
	}
	@Override
	public final void actionPerformed(ActionEvent e) {
		controller.sourceSelectionScreen.radioSuggested.setSelected(false);
        controller.sourceSelectionScreen.radioCustom.setSelected(true);
        controller.frame.continueButton.setEnabled(true);
        controller.sourceSelectionScreen.browseButton.setEnabled(false);
        if(controller.sourceSelectionScreen.sourceList != null) {
            controller.sourceSelectionScreen.sourceList.setEnabled(false);
            controller.sourceSelectionScreen.sourceList.clearSelection();
        }
        
        controller.frame.continueButton.setEnabled(
            (controller.sourceSelectionScreen.radioSuggested.isSelected() && 
                !controller.sourceSelectionScreen.sourceList.isSelectionEmpty()) || controller.sourceSelectionScreen.radioCustom.isSelected()
        );
	}
}
