/*
 * Puts the source selection screen into suggested folder mode and enables the folder panel and
 * list. Next is first enabled unconditionally, then recomputed when the list exists, so it stays
 * on only if a list entry is selected.
 */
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
		controller.sourceSelectionScreen.suggestedFolderButton.setSelected(true);
        controller.sourceSelectionScreen.customFolderButton.setSelected(false);
        controller.frame.nextButton.setEnabled(true);
        controller.sourceSelectionScreen.folderPanel.setEnabled(true);
        if(controller.sourceSelectionScreen.selection != null) {
            controller.sourceSelectionScreen.selection.setEnabled(true);
            // With no list selection, both sides of the expression are false, so next becomes
            // disabled until an entry is picked.
            controller.frame.nextButton.setEnabled(
                (controller.sourceSelectionScreen.suggestedFolderButton.isSelected() && 
                    !controller.sourceSelectionScreen.selection.isSelectionEmpty()) || controller.sourceSelectionScreen.customFolderButton.isSelected()
            );
        }
	}
}
