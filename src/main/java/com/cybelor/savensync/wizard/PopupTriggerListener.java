/*
 * Mouse listener for the source selection screen that recomputes whether the next button is
 * enabled on click, enter, press and release; mouse exit does nothing.
 */
package com.cybelor.savensync.wizard;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class PopupTriggerListener implements MouseListener {
	private WizardController controller;
	PopupTriggerListener(WizardController controller) {
		this.controller = controller;
	}
	@Override
	public final void mouseClicked(MouseEvent e) {
		updateButtonState();
        e.isPopupTrigger();
	}
	
	@Override
	public final void mouseEntered(MouseEvent e) {
		updateButtonState();
        e.isPopupTrigger();
	}
	
	@Override
	public final void mouseExited(MouseEvent e) {
			// noop
	}
	
	@Override
	public final void mousePressed(MouseEvent e) {
		updateButtonState();
        e.isPopupTrigger();
	}
	
	@Override
	public final void mouseReleased(MouseEvent e) {
		updateButtonState();
        e.isPopupTrigger();
	}
	
	/** updates the continue button state from the current selection */
	private void updateButtonState() {
		// Next is enabled when the suggested radio is on and a list entry is selected, or when the
		// custom radio is on. For example, the suggested radio with nothing selected gives false.
		controller.frame.nextButton.setEnabled( 
            (controller.sourceSelectionScreen.suggestedFolderButton.isSelected() && 
                !controller.sourceSelectionScreen.selection.isSelectionEmpty()) || controller.sourceSelectionScreen.customFolderButton.isSelected()
        );
	}
}
