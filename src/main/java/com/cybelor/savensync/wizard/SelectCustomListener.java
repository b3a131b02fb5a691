/*
 * Puts the source selection screen into custom folder mode: custom radio on, suggested radio off,
 * folder panel and list disabled, list selection cleared, and the next button enabled.
 */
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
		controller.sourceSelectionScreen.suggestedFolderButton.setSelected(false);
        controller.sourceSelectionScreen.customFolderButton.setSelected(true);
        controller.frame.nextButton.setEnabled(true);
        controller.sourceSelectionScreen.folderPanel.setEnabled(false);
        // The list may be null, so it is only disabled and cleared when it exists.
        if(controller.sourceSelectionScreen.selection != null) {
            controller.sourceSelectionScreen.selection.setEnabled(false);
            controller.sourceSelectionScreen.selection.clearSelection();
        }
        
        // Because the custom radio was just selected, this recomputation yields true.
        controller.frame.nextButton.setEnabled(
            (controller.sourceSelectionScreen.suggestedFolderButton.isSelected() && 
                !controller.sourceSelectionScreen.selection.isSelectionEmpty()) || controller.sourceSelectionScreen.customFolderButton.isSelected()
        );
	}
}
