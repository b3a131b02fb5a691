package com.cybelor.savensync.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Saves the typed path and moves back. A source returns to source selection; a target steps back
 * through the callback.
 */
final class BrowseListener implements ActionListener {
	///////////////////////////////////////////////////////////////////////////
	// FIELDS
	///////////////////////////////////////////////////////////////////////////
	/** is this for a source path? */
	private boolean isSource;
	

	/** this is for an existing screen add (0+), or a new screen add (-1)? */
	private int index;

	/** the wizard controller */
	private WizardController controller;
	
	/** used as a special callback to the screen set for moving between screens */
	private ScreenSequencer callback;


	///////////////////////////////////////////////////////////////////////////
	// CONSTRUCTION
	///////////////////////////////////////////////////////////////////////////
	BrowseListener(WizardController controller, boolean isSource, int index, ScreenSequencer callback) {
		this.controller = controller;
		this.isSource = isSource;
		this.index = index;
		this.callback = callback;
	}

	///////////////////////////////////////////////////////////////////////////
	// ActionListener IMPL
	///////////////////////////////////////////////////////////////////////////
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Uses the same key scheme as AddPathListener, so the text is kept when this screen is
		// shown again.
		controller.savedAnswers.put("customPathScreen.txtPath" + (isSource ? "(src)" : "_" + index), controller.customPathScreen.folderField.getText());
		
		if(isSource)
        	WizardController.showSourceSelectionScreen(controller);
		else {
			// Without a callback, or with index -1 for a new screen add, it falls back to source
			// selection.
			if (callback != null && index > -1)
				callback.advanceBackward(index);
			else
				WizardController.showSourceSelectionScreen(controller);
		}
	}
}
