/*
 * Puts the sync options panel into standard mode. It re-enables the deletions and overwrite boxes
 * as far as the connection choice allows and refreshes the mode description from them.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.cybelor.savensync.ui2.SyncOptionsPanel;

final class SyncModeListener implements ActionListener {
		    
	  private SyncOptionsPanel panel;
	  
	  
	  SyncModeListener(FileSyncJobDialog caller, SyncOptionsPanel panel) {
		 this.panel = panel;
	  }
	  
	  @Override
	  public final void actionPerformed(ActionEvent e) {
        this.panel.standardModeRadio.setSelected(true);
        this.panel.biDirectionalRadio.setSelected(false);
        // Deletions is re-enabled only when neither side is the online option; otherwise its
        // enabled state is left as it was.
        if (!this.panel.sourceOnlineRadio.isSelected() && !this.panel.targetOnlineRadio.isSelected()) {
        	this.panel.deletionsCheckBox.setEnabled(true);
        }
        // Overwrite depends on deletions being checked, not on deletions being enabled. Whenever
        // overwrite ends up disabled, it is also unchecked.
        this.panel.overwriteCheckBox.setEnabled(this.panel.deletionsCheckBox.isSelected());
        if (!this.panel.overwriteCheckBox.isEnabled()) {
        	this.panel.overwriteCheckBox.setSelected(false);
        }
        // Deletions and overwrite both checked show the exact-match text, which
        // ConnectionSettingsTask records as mode 3. Deletions alone gives the delete-unmatched
        // text and mode 2. Neither box gives the plain text and mode 0.
        if (this.panel.deletionsCheckBox.isSelected() && this.panel.overwriteCheckBox.isSelected()) {
          String modeStandardAllOptions = "<HTML><tr><td align='center'>Make filtered target files exactly match filtered source files including overwriting any newer files on target</td></tr><HTML>";
          this.panel.scanModeDetailsLabel.setText(modeStandardAllOptions);
        } else if (this.panel.deletionsCheckBox.isSelected()) {
          String modeStandardDeletions = "<HTML><tr><td align='center'>Synchronize filtered files from source to target folders and delete any files on the target that do not have a matching source file</td></tr><HTML>";
          this.panel.scanModeDetailsLabel.setText(modeStandardDeletions);
        } else if (this.panel.overwriteCheckBox.isSelected()) {
          String modeOverwriteTarget = "<HTML><tr><td align='center'>Synchronize filtered files from source to target folders and overwrite any newer files on target</td></tr><HTML>";
          this.panel.scanModeDetailsLabel.setText(modeOverwriteTarget);
        } else {
          String modeStandardSync = "<HTML><tr><td align='center'>Synchronize filtered files from source to target folders</td></tr><HTML>";
          this.panel.scanModeDetailsLabel.setText(modeStandardSync);
        }
      }

}
