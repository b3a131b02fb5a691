/*
 * Refreshes the scan panel's mode description while the standard mode button is selected, choosing
 * one of four texts from the deletions and overwrite boxes. In any other mode the label is left
 * unchanged. Unlike TargetOptionListener, it never enables, disables or clears a box.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.cybelor.savensync.ui2.ScanConfigPanel;

final class FilteredDescriptionListener implements ActionListener {
  
	private ScanConfigPanel panel;
	
	FilteredDescriptionListener(FileSyncJobDialog caller, ScanConfigPanel panel) {
		 this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
	        
		if (this.panel.standardModeButton.isSelected()) {
            // The checks run from the most specific case down. Both boxes give the exact-match
            // text, deletions alone gives the delete-unmatched text, overwrite alone gives the
            // overwrite text, and neither gives the plain sync text.
            if (this.panel.enableDeletionsBox.isSelected() && this.panel.overwriteTargetBox.isSelected()) {
              String modeFilteredAllOptions = "<HTML><tr><td align='center'>Make filtered target files exactly match filtered source files including overwriting any newer files on target</td></tr><HTML>";
              this.panel.scanModeDetailsLabel.setText(modeFilteredAllOptions);
            } else if (this.panel.enableDeletionsBox.isSelected()){
              String modeFilteredDeletions = "<HTML><tr><td align='center'>Synchronize filtered files from source to target folders and delete any files on the target that do not have a matching source file</td></tr><HTML>";
              this.panel.scanModeDetailsLabel.setText(modeFilteredDeletions);
            } else if (this.panel.overwriteTargetBox.isSelected()){
              String modeFilteredOverwriteTarget = "<HTML><tr><td align='center'>Synchronize filtered files from source to target folders and overwrite any newer files on target</td></tr><HTML>";
              this.panel.scanModeDetailsLabel.setText(modeFilteredOverwriteTarget);
            } else {
            	String modeFiltered = "<HTML><tr><td align='center'>Synchronize filtered files from source to target folders</td></tr><HTML>";
            	this.panel.scanModeDetailsLabel.setText(modeFiltered);
            }
          }
	}
}
