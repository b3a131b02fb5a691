/*
 * Returns the scan panel to standard mode by clearing the bidirectional button and re-enabling the
 * deletions box. It then brings the overwrite box in line with deletions and refreshes the mode
 * description.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.cybelor.savensync.ui2.ScanConfigPanel;

final class MirrorOptionListener implements ActionListener {
	
	
    private ScanConfigPanel panel;
	
	 MirrorOptionListener(FileSyncJobDialog caller, ScanConfigPanel panel) {
		 this.panel = panel;
	 }

	@Override
	public final void actionPerformed(ActionEvent e) {
        this.panel.biDirectionalButton.setSelected(false);
        
        this.panel.enableDeletionsBox.setEnabled(true);
        // Overwrite is only offered once deletions is checked. With deletions unchecked, overwrite
        // is disabled and also unchecked, so an earlier overwrite choice cannot linger.
        this.panel.overwriteTargetBox.setEnabled(this.panel.enableDeletionsBox.isSelected());
        if (!this.panel.overwriteTargetBox.isEnabled()) {
        	this.panel.overwriteTargetBox.setSelected(false);
        }
        
        
        // The text is chosen after the boxes have been adjusted, so it matches what the user now
        // sees. For example, deletions and overwrite both checked shows the exact-match text.
        // Deletions unchecked forces overwrite off and shows the plain sync text.
        if (this.panel.enableDeletionsBox.isSelected() && this.panel.overwriteTargetBox.isSelected())
        {
          String modeStandardAllOptions = "<HTML><tr><td align='center'>Make filtered target files exactly match filtered source files including overwriting any newer files on target</td></tr><HTML>";
          this.panel.scanModeDetailsLabel.setText(modeStandardAllOptions);
          
        } else if (this.panel.enableDeletionsBox.isSelected()){
        
        	String modeStandardDeletions = "<HTML><tr><td align='center'>Synchronize filtered files from source to target folders and delete any files on the target that do not have a matching source file</td></tr><HTML>";
        	this.panel.scanModeDetailsLabel.setText(modeStandardDeletions);
          
        } else if (this.panel.overwriteTargetBox.isSelected()){
        	String modeOverwriteTarget = "<HTML><tr><td align='center'>Synchronize filtered files from source to target folders and overwrite any newer files on target</td></tr><HTML>";
        	this.panel.scanModeDetailsLabel.setText(modeOverwriteTarget);
        } else {
          String modeStandardSync = "<HTML><tr><td align='center'>Synchronize filtered files from source to target folders</td></tr><HTML>";
          this.panel.scanModeDetailsLabel.setText(modeStandardSync);
        }
      }
	

}
