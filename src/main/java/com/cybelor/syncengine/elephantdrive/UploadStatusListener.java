/*
 * Builds a status line from the shared ElephantDriveSyncer.currentObject whenever an action event
 * fires and hands it to StatusManager with the local path first, then the remote path and object
 * name. Uploading shows transferred / total bytes, or Connecting... until the transferred count is
 * above 0. Encrypting always shows the counts with an Enc prefix, and any other status is passed
 * through as the label.
 */
package com.cybelor.syncengine.elephantdrive;

import com.cybelor.syncengine.SyncUtils;
import com.cybelor.syncengine.StatusManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that updates the status display with the progress of the
 * current upload.
 */
final class UploadStatusListener implements ActionListener {
    /**
     * The syncer argument is ignored; the listener keeps no state of its own.
     */
    UploadStatusListener(ElephantDriveSyncer elephantDriveSyncer) {
    }

    public final void actionPerformed(ActionEvent e) {
        if ("Uploading".equals(ElephantDriveSyncer.currentObject.getStatus())) {
            String label = null;

            // A transferred count of 0 means the upload has not yet sent data, so no byte figures
            // are shown.
            if (ElephantDriveSyncer.currentObject.getTransferred() > 0) {
                label = SyncUtils.formatBytes((float) ElephantDriveSyncer.currentObject.getTransferred()) + " / "
                        + SyncUtils.formatBytes(ElephantDriveSyncer.currentObject.getSizePlainBytes());
            } else {
                label = "Connecting...";
            }
            StatusManager.getInstance().updateCurrentItem(ElephantDriveSyncer.currentObject.getLocalObjectPath(), ElephantDriveSyncer.currentObject.getObjectPath(), ElephantDriveSyncer.currentObject.getObjectName(), label);
        } else if ("Encrypting".equals(ElephantDriveSyncer.currentObject.getStatus())) {
            String label = SyncUtils.formatBytes((float) ElephantDriveSyncer.currentObject.getTransferred()) + " / "
                    + SyncUtils.formatBytes(ElephantDriveSyncer.currentObject.getSizePlainBytes());
            StatusManager.getInstance().updateCurrentItem(ElephantDriveSyncer.currentObject.getLocalObjectPath(), ElephantDriveSyncer.currentObject.getObjectPath(), ElephantDriveSyncer.currentObject.getObjectName(), "Enc " + label
                    + "");
        } else {
            StatusManager.getInstance().updateCurrentItem(ElephantDriveSyncer.currentObject.getLocalObjectPath(), ElephantDriveSyncer.currentObject.getObjectPath(), ElephantDriveSyncer.currentObject.getObjectName(), ElephantDriveSyncer.currentObject.getStatus());
        }
    }
}
