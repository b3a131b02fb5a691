/*
 * Chooses the S3 bucket name for the owning controller, reached through target.owner, and stores
 * it in that controller's path config. The name is reset to empty and then filled in one of two
 * ways. With the custom radio selected, it comes from the selected list entry. Otherwise, or when
 * the list is empty, it is the username followed by "_Save-N-Sync". An empty result shows an error
 * and leaves the dialogs open.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppConfig;

import javax.swing.JOptionPane;

final class BucketNameSaver implements Runnable {

    private DeferredRefreshListener target;

    BucketNameSaver(final DeferredRefreshListener target) {
        this.target = target;
    }

    public final void run() {
        // The reset matters: with custom selected, a non-empty list and no selection, the name
        // stays empty and reaches the error branch below.
        target.owner.bucketName = "";
        if (target.owner.settingsDialog.customBucketRadio.isSelected()) {
            if (target.owner.settingsDialog.bucketList.getItemCount() > 0) {
                if (target.owner.settingsDialog.bucketList.getSelectedIndex() > -1) {
                    target.owner.bucketName =
                            target.owner.settingsDialog.bucketList.getSelectedItem().toString();
                }
            } else {
                // No buckets found show error and set to default
                JOptionPane.showMessageDialog(target.owner.settingsDialog, AppContext.getMessages()
                        .getMessage("gui.s3config.nobucketnames"), "Mirrorvault v" + AppConfig.VERSION,
                        JOptionPane.ERROR_MESSAGE);
                // For username "u1" this gives "u1_Save-N-Sync", the same value as the
                // default-radio branch.
                target.owner.bucketName =
                        target.owner.pathConfig.getUsername() + "_" + "Save-N-Sync";
            }
        } else {
            target.owner.bucketName =
                    target.owner.pathConfig.getUsername() + "_" + "Save-N-Sync";
        }
        if (target.owner.bucketName.equals("")) {
            JOptionPane.showMessageDialog(target.owner.settingsDialog, AppContext.getMessages()
                    .getMessage("gui.s3config.selectvalidbucket"), "Mirrorvault v" + AppConfig.VERSION,
                    JOptionPane.ERROR_MESSAGE);
        } else {
            // The config is written only once a non-empty name exists, so a rejected choice leaves
            // the stored bucket name unchanged.
            target.owner.pathConfig.setS3BucketName(target.owner.bucketName);
            target.owner.closeDialogs();
        }

    }
}
