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
		this.owner.owner.selectedBucket = "";
        if (this.owner.owner.bucketDialog.bucketList.getItemCount() > 0) {
          if (this.owner.owner.bucketDialog.bucketList.getSelectedIndex() > -1) {
            this.owner.owner.selectedBucket = this.owner.owner.bucketDialog.bucketList.getSelectedItem();
          } else {
        	  
        	JOptionPane.showMessageDialog(this.owner.owner.bucketDialog, 
        			AppContext.getMessages().getMessage("gui.s3config.selectpath"), 
        			"FolderTwin" + " v" + AppConfig.VERSION, 
        			JOptionPane.ERROR_MESSAGE);
          }
        }
        
        if (!this.owner.owner.selectedBucket.equals("")) {
          // Destination paths always start with a slash
          if (this.owner.owner.selectedBucket.startsWith("/")) {
        	this.owner.owner.pathConfig.setDestinationDirectory(this.owner.owner.selectedBucket);
          } else {
        	this.owner.owner.pathConfig.setDestinationDirectory("/" + this.owner.owner.selectedBucket);
          } 
          this.owner.owner.close();
        } 
      
	}

}
