package com.cybelor.savensync.wizard;

import com.cybelor.savensync.wizard.list.PathEntry;
import com.cybelor.syncengine.domain.VFSPathConfig;
import com.cybelor.syncengine.ui.DialogUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/** Listens to the add path button, validates the path field and adds it to sources or backupHistory, then continues on */
final class AddPathListener implements ActionListener {
	/** is this for a source path? */
	private boolean isSource;
	
	/** this is for an existing screen add (0+), or a new screen add (-1)? */
	private int index;
	
	/** passed on to the folder path validation */
	private boolean validateOnly;

	/** The wizard being controlled */
	private WizardController controller;
	
	/** used as a special callback to the screen set for advancing to next screens */
	private ScreenSequencer callback;

	///////////////////////////////////////////////////////////////////////////
	// CONSTRUCTION
	///////////////////////////////////////////////////////////////////////////
	AddPathListener(WizardController controller, boolean isSource, int index, boolean validateOnly, ScreenSequencer callback) {
		this.controller = controller;
		this.isSource = isSource;
		this.index = index;
		this.validateOnly = validateOnly;
		this.callback = callback;
	}

	///////////////////////////////////////////////////////////////////////////
	// ActionListener IMPL
	///////////////////////////////////////////////////////////////////////////
	@Override
	public final void actionPerformed(ActionEvent e) {
		// The typed text is saved before validation, so it is kept even when validation fails. A
		// source uses key "customPathScreen.txtPath(src)"; a target with index 2 uses
		// "customPathScreen.txtPath_2".
		controller.savedAnswers.put("customPathScreen.txtPath" + (isSource ? "(src)" : "_" + index), controller.customPathScreen.folderField.getText());
        VFSPathConfig loc = new VFSPathConfig();
        if(ProjectWizardHelper.validateFolderPath(controller.customPathScreen.folderField.getText(), controller.frame, isSource, validateOnly)) {
			if (isSource) {
				// we are adding a source
	            String path = controller.customPathScreen.folderField.getText();
	            PathEntry pe = new PathEntry(WizardIcons.CUSTOM_FOLDER, path, path);
	            // Duplicates are found through contains, so detection depends on PathEntry
	            // equality. A duplicate shows a message and stays on this screen.
	            if (controller.sources.contains(pe)) {
	            	DialogUtils.showMessage(JOptionPane.INFORMATION_MESSAGE, "Folder type already in list!");
					return;
				} else
					controller.sources.add(pe);
				controller.savedAnswers.put("sources", controller.sources);
				controller.savedAnswers.put("lastSelectedSource", pe);
	            // advance to the next screen
			    WizardController.showAdditionalSourceScreen(controller);
			}
			else {
				// validate the target path against the sources
				final String path = controller.customPathScreen.folderField.getText().trim();

				// The target path is trimmed before validation, while the source path above is
				// not.
				if (ProjectWizardHelper.validateTargetPath(controller.sources, path, controller.frame)) {
					loc.setDestinationDirectory(path);
        
					// A target already in the history is not added again, but the wizard advances
					// either way.
					if(!controller.backupHistory.contains(loc)){
						controller.backupHistory.add(loc);
						// A new screen add (index -1) or a missing callback leaves the wizard on
						// this screen.
						if (callback != null && index > -1)
							callback.advanceForward(index);
					} 
					else {
						if (callback != null && index > -1)
							callback.advanceForward(index);
					}
				}
			}
        }
	}
}
