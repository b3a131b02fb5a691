/*
 * Puts the sync options panel into bidirectional mode. It selects that radio, clears the standard
 * one, disables the deletions and overwrite boxes and shows the two-way description.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.cybelor.savensync.ui2.SyncOptionsPanel;

final class MirrorModeListener implements ActionListener {
	  
	  private SyncOptionsPanel panel;
	  
	  MirrorModeListener(FileSyncJobDialog caller, SyncOptionsPanel panel) {
		 this.panel = panel;
	  }
	  
	@Override
	public final void actionPerformed(ActionEvent e) {
  
        this.panel.biDirectionalRadio.setSelected(true);
        this.panel.standardModeRadio.setSelected(false);
        
        // The boxes are disabled but keep their checked state; ConnectionSettingsTask ignores them
        // in this mode and records mode 1.
        this.panel.deletionsCheckBox.setEnabled(false);
        this.panel.overwriteCheckBox.setEnabled(false);
        
        
        
        String modeBiDirectional = "<HTML><tr><td align='center'>Synchronize filtered files from source to target and copy any newer target files back to source folders</td></tr><HTML>";
        this.panel.scanModeDetailsLabel.setText(modeBiDirectional);
	
      }
	

}
