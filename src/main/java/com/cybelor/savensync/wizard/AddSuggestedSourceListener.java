/*
 * Handles continue on the source selection screen by recording both radio button states in the
 * controller's savedAnswers map. It then either opens the custom path screen or adds the
 * highlighted suggested folder to the controller's sources and moves to the additional source
 * screen. A folder already in sources is refused with a message, and the wizard stays on the
 * current screen.
 */
package com.cybelor.savensync.wizard;

import com.cybelor.savensync.wizard.list.PathEntry;
import com.cybelor.syncengine.ui.DialogUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/** Listener which adds a suggested source or a custom path and continues on */
final class AddSuggestedSourceListener implements ActionListener {
	///////////////////////////////////////////////////////////////////////////
	// FIELDS
	///////////////////////////////////////////////////////////////////////////
	/** The wizard controller */
	private WizardController controller;

	///////////////////////////////////////////////////////////////////////////
	// CONSTRUCTION
	///////////////////////////////////////////////////////////////////////////
	AddSuggestedSourceListener(WizardController controller) {
		this.controller = controller;
	}

	///////////////////////////////////////////////////////////////////////////
	// ActionListener IMPL
	///////////////////////////////////////////////////////////////////////////
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Both radio states are stored before branching, so they are recorded whichever path is
		// taken.
		controller.savedAnswers.put("sourceSelectionScreen.radioSuggested",
				Boolean.valueOf(controller.sourceSelectionScreen.suggestedFolderButton.isSelected()));
		controller.savedAnswers.put("sourceSelectionScreen.radioCustom",
				Boolean.valueOf(controller.sourceSelectionScreen.customFolderButton.isSelected()));
		if (controller.sourceSelectionScreen.customFolderButton.isSelected()) {
			WizardController.showCustomPathScreen(controller, true, false, null, -1);
		} else {
			PathEntry pe = (PathEntry) controller.sourceSelectionScreen.selection.getSelectedValue();
			// The duplicate check relies on PathEntry equality, so the same folder cannot be added
			// twice.
			if (!controller.sources.contains(pe)) {
				controller.sources.add(pe);
				controller.savedAnswers.put("lastSelectedSource", pe);

				// advance to the next screen
				WizardController.showAdditionalSourceScreen(controller);
			} else
				DialogUtils.showMessage(JOptionPane.INFORMATION_MESSAGE, "Folder type already in list!");
		}
	}
}
