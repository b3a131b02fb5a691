package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;

final class ConnectAsLabelTask implements Runnable {
	private ShowFirstDialogListener owner;
	ConnectAsLabelTask(ShowFirstDialogListener owner) {
		this.owner = owner;
	}
	
	public final void run() {
		// A new controller is made on each run; the config passed to showDialog is read right
		// afterward, so whatever login it holds then appears in the label.
		NetLoginDialogController controller = new NetLoginDialogController();
        if (owner.isSource) {
        	controller.showDialog(owner.owner.editDialog, owner.owner.sourceConfig, true, owner.owner.sourceConfig.getProtocol());
            // An empty source username shows the plain link text with no login suffix, and the
            // method stops there.
            if (owner.owner.sourceConfig.getUsername().equals("")) {
            	owner.panel.networkLoginLink.setText(AppContext.getMessages().getMessage("job.path.local.connectas", ""));
            	return;
            } else {
            	if (!owner.owner.sourceConfig.getDomain().equals("")) {
                    String sPath = AppContext.getMessages().getMessage("job.path.local.connectas", ": " + owner.owner.sourceConfig.getDomain() + "\\" + owner.owner.sourceConfig.getUsername());
                    // Truncation example: with maxLabelLength 20 and a 26-character label, the
                    // first 20 characters are kept and "..." is added, giving 23 characters.
                    if (sPath.length() > owner.owner.maxLabelLength) {
                    	owner.panel.networkLoginLink.setText(sPath.substring(0, owner.owner.maxLabelLength) + "...");
                    } else {
                    	owner.panel.networkLoginLink.setText(sPath);
                    }
                } else {
                    String sPath = AppContext.getMessages().getMessage("job.path.local.connectas", ": " + owner.owner.sourceConfig.getUsername());
                    if (sPath.length() > owner.owner.maxLabelLength) {
                    	owner.panel.networkLoginLink.setText(sPath.substring(0, owner.owner.maxLabelLength) + "...");
                    } else {
                    	owner.panel.networkLoginLink.setText(sPath);
                    }
                }	
            }
        } else {
        	// The target branch reads targetConfig and passes false where the source branch passes
        	// true; otherwise it builds the label the same way.
        	controller.showDialog(owner.owner.editDialog, owner.owner.targetConfig, false, owner.owner.targetConfig.getProtocol());
            if (!owner.owner.targetConfig.getUsername().equals("")) {
                // A domain is used only when the target username is not empty.
                if (!owner.owner.targetConfig.getDomain().equals("")) {
                    String sPath = AppContext.getMessages().getMessage("job.path.local.connectas", ": " + owner.owner.targetConfig.getDomain() + "\\" + owner.owner.targetConfig.getUsername());
                    if (sPath.length() > owner.owner.maxLabelLength) {
                    	owner.panel.networkLoginLink.setText(sPath.substring(0, owner.owner.maxLabelLength) + "...");
                    } else {
                    	owner.panel.networkLoginLink.setText(sPath);
                    }
                } else {
                    String sPath = AppContext.getMessages().getMessage("job.path.local.connectas", ": " + owner.owner.targetConfig.getUsername());
                    if (sPath.length() > owner.owner.maxLabelLength) {
                    	owner.panel.networkLoginLink.setText(sPath.substring(0, owner.owner.maxLabelLength) + "...");
                    } else {
                    	owner.panel.networkLoginLink.setText(sPath);
                    }
                }
            } else {
                String sPath = AppContext.getMessages().getMessage("job.path.local.connectas", ": " + owner.owner.targetConfig.getUsername());
                if (sPath.length() > owner.owner.maxLabelLength) {
                	owner.panel.networkLoginLink.setText(sPath.substring(0, owner.owner.maxLabelLength) + "...");
                } else {
                	owner.panel.networkLoginLink.setText(sPath);
                }
            }
        }
	}
}
