/*
 * Copies the entry selected in the bucket dialog's list into the owner's destination directory. It
 * stores that path on the path configuration with a leading slash and then closes the dialogs.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppConfig;

import javax.swing.JOptionPane;

final class PathSelectionTask implements Runnable {

	private DeferredActionListener4 owner;

	PathSelectionTask(DeferredActionListener4 caller) {
		this.owner = caller;
	}

	@Override
	public final void run() {
		// Reset first, so an empty list or a missing selection leaves "" and skips both saving and
		// closing.
		this.owner.owner.destinationDirectory = "";
        if (this.owner.owner.bucketDialog.list.getItemCount() > 0) {
          if (this.owner.owner.bucketDialog.list.getSelectedIndex() > -1) {
            this.owner.owner.destinationDirectory = this.owner.owner.bucketDialog.list.getSelectedItem();
          } else {
        	  
        	// When the list has items but none is selected, an error is shown and the dialogs stay
        	// open for another attempt.
        	JOptionPane.showMessageDialog(this.owner.owner.bucketDialog, 
        			AppContext.getMessages().getMessage("gui.s3config.selectpath"), 
        			"FolderTwin" + " v" + AppConfig.VERSION, 
        			JOptionPane.ERROR_MESSAGE);
          }
        }
        
        if (!this.owner.owner.destinationDirectory.equals("")) {
          // Destination paths always start with a slash
          if (this.owner.owner.destinationDirectory.startsWith("/")) {
        	this.owner.owner.pathConfig.setDestinationDirectory(this.owner.owner.destinationDirectory);
          } else {
        	// For example, "backups" is stored as "/backups", while "/backups" is stored
        	// unchanged.
        	this.owner.owner.pathConfig.setDestinationDirectory("/" + this.owner.owner.destinationDirectory);
          } 
          this.owner.owner.closeDialogs();
        } 
      
	}

}
