/*
 * Takes the scan panel out of standard mode by deselecting its button. It greys out the deletions
 * and overwrite boxes and shows the two-way description text.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.cybelor.savensync.ui2.ScanConfigPanel;

final class FilteredOnlyDescriptionListener implements ActionListener {
  
	private ScanConfigPanel panel;
	
	 FilteredOnlyDescriptionListener(FileSyncJobDialog caller, ScanConfigPanel panel) {
		 this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.panel.standardModeButton.setSelected(false);
            
        // The boxes are only disabled, not cleared, so their checked state survives a later return
        // to standard mode.
        this.panel.enableDeletionsBox.setEnabled(false);
        this.panel.overwriteTargetBox.setEnabled(false);
        
        String modeFilteredOnly = "<HTML><tr><td align='center'>Synchronize filtered files from source to target and copy any newer target files back to source folders</td></tr><HTML>";
        this.panel.scanModeDetailsLabel.setText(modeFilteredOnly);
	}

}
