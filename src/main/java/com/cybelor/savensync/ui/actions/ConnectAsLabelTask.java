package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;

final class ConnectAsLabelTask implements Runnable {
	private ShowFirstDialogListener owner;
	ConnectAsLabelTask(ShowFirstDialogListener owner) {
		this.owner = owner;
	}
	
	public final void run() {
		NetLoginDialogController controller = new NetLoginDialogController();
        if (owner.source) {
        	controller.showDialog(owner.jobDialog.editDialog, owner.jobDialog.sourceConfig, true, owner.jobDialog.sourceConfig.getProtocol());
            if (owner.jobDialog.sourceConfig.getUsername().equals("")) {
            	owner.labelHolder.label.setText(AppContext.getMessages().getMessage("job.path.local.connectas", ""));
            	return;
            } else {
            	if (!owner.jobDialog.sourceConfig.getDomain().equals("")) {
                    String sPath = AppContext.getMessages().getMessage("job.path.local.connectas", ": " + owner.jobDialog.sourceConfig.getDomain() + "\\" + owner.jobDialog.sourceConfig.getUsername());
                    if (sPath.length() > owner.jobDialog.maxLabelLength) {
                    	owner.labelHolder.label.setText(sPath.substring(0, owner.jobDialog.maxLabelLength) + "...");
                    } else {
                    	owner.labelHolder.label.setText(sPath);
                    }
                } else {
                    String sPath = AppContext.getMessages().getMessage("job.path.local.connectas", ": " + owner.jobDialog.sourceConfig.getUsername());
                    if (sPath.length() > owner.jobDialog.maxLabelLength) {
                    	owner.labelHolder.label.setText(sPath.substring(0, owner.jobDialog.maxLabelLength) + "...");
                    } else {
                    	owner.labelHolder.label.setText(sPath);
                    }
                }	
            }
        } else {
        	controller.showDialog(owner.jobDialog.editDialog, owner.jobDialog.targetConfig, false, owner.jobDialog.targetConfig.getProtocol());
            if (!owner.jobDialog.targetConfig.getUsername().equals("")) {
                if (!owner.jobDialog.targetConfig.getDomain().equals("")) {
                    String sPath = AppContext.getMessages().getMessage("job.path.local.connectas", ": " + owner.jobDialog.targetConfig.getDomain() + "\\" + owner.jobDialog.targetConfig.getUsername());
                    if (sPath.length() > owner.jobDialog.maxLabelLength) {
                    	owner.labelHolder.label.setText(sPath.substring(0, owner.jobDialog.maxLabelLength) + "...");
                    } else {
                    	owner.labelHolder.label.setText(sPath);
                    }
                } else {
                    String sPath = AppContext.getMessages().getMessage("job.path.local.connectas", ": " + owner.jobDialog.targetConfig.getUsername());
                    if (sPath.length() > owner.jobDialog.maxLabelLength) {
                    	owner.labelHolder.label.setText(sPath.substring(0, owner.jobDialog.maxLabelLength) + "...");
                    } else {
                    	owner.labelHolder.label.setText(sPath);
                    }
                }
            } else {
                String sPath = AppContext.getMessages().getMessage("job.path.local.connectas", ": " + owner.jobDialog.targetConfig.getUsername());
                if (sPath.length() > owner.jobDialog.maxLabelLength) {
                	owner.labelHolder.label.setText(sPath.substring(0, owner.jobDialog.maxLabelLength) + "...");
                } else {
                	owner.labelHolder.label.setText(sPath);
                }
            }
        }
	}
}
