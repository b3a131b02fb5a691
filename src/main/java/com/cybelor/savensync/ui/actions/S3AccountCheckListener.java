package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppConfig;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import org.jets3t.service.S3ServiceException;

final class S3AccountCheckListener implements ActionListener {


	S3AccountCheckListener(S3ConfigController controller) {
		
		owner = controller;
	}

	public final void actionPerformed(ActionEvent evt) {
		owner.settingsDialog.newBucketOption.setSelected(!owner.settingsDialog.existingBucketOption.isSelected());
		try {
			owner.loadBucketList();
		} catch (S3ServiceException e) {
			
			S3ConfigController.log.error(e);
			JOptionPane.showMessageDialog(owner.settingsDialog, AppContext.getMessages().getMessage("gui.s3config.accountunavailable"), (new StringBuilder()).append("Save-N-Sync v").append("" + AppConfig.VERSION).append("").toString(), 0);
			owner.settingsDialog.newBucketOption.setSelected(true);
			owner.settingsDialog.existingBucketOption.setSelected(false);
		}
		owner.settingsDialog.bucketSelector.setEnabled(owner.settingsDialog.existingBucketOption.isSelected());
	}


	private S3ConfigController owner;
}
