/*
 * Tries to load the controller's bucket list, selecting the default bucket radio unless the custom
 * one is selected. If S3 fails, it logs the error, shows an "account unavailable" message and
 * falls back to the default bucket. The bucket list is enabled only while the custom bucket stays
 * selected.
 */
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
		owner.settingsDialog.defaultBucketRadio.setSelected(!owner.settingsDialog.customBucketRadio.isSelected());
		try {
			owner.loadBucketList();
		} catch (S3ServiceException e) {
			
			S3ConfigController.LOG.error(e);
			// Message type 0 is JOptionPane's error dialog. The title is "Save-N-Sync v" followed
			// by the version.
			JOptionPane.showMessageDialog(owner.settingsDialog, AppContext.getMessages().getMessage("gui.s3config.accountunavailable"), (new StringBuilder()).append("Save-N-Sync v").append("" + AppConfig.VERSION).append("").toString(), 0);
			owner.settingsDialog.defaultBucketRadio.setSelected(true);
			owner.settingsDialog.customBucketRadio.setSelected(false);
		}
		owner.settingsDialog.bucketList.setEnabled(owner.settingsDialog.customBucketRadio.isSelected());
	}


	private S3ConfigController owner;
}
