/*
 * Turns the state of the shared ElephantDriveSyncer.currentObject into a status line each time an
 * action event fires. It passes that line to StatusManager with the remote path, the target's
 * parent folder and the object name. The event itself is never read, so the display shows whatever
 * object and status the syncer holds at that moment.
 */
package com.cybelor.syncengine.elephantdrive;

import com.cybelor.syncengine.ServiceManager;
import com.cybelor.syncengine.SyncUtils;
import com.cybelor.syncengine.StatusManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/**
* Listener that updates the status display with the progress
* of the current download.
*/
final class DownloadStatusListener implements ActionListener {
private File target;

/**
 * The syncer argument is not stored; progress is read from the static currentObject instead.
 */
DownloadStatusListener(ElephantDriveSyncer elephantDriveSyncer,File target) {
    this.target = target;
}

public final void actionPerformed(ActionEvent e) {
    String label = null;
    
    // get and update the label from the service with the status
    String remotePath = ("".equals(ElephantDriveSyncer.currentObject.getObjectPath()) ? 
    		ServiceManager.getEngineName() + " Online Storage Service" : 
    		ElephantDriveSyncer.currentObject.getObjectPath());
    
    // Downloading shows transferred / total size, or Connecting... while the transferred count is
    // still 0.
    if ("Downloading".equals(ElephantDriveSyncer.currentObject.getStatus())) {                      
        // show the current state of the transfer
        if (ElephantDriveSyncer.currentObject.getTransferred() > 0) {
            label = SyncUtils.formatBytes((float) ElephantDriveSyncer.currentObject.getTransferred()) + " / "
                    + SyncUtils.formatBytes(ElephantDriveSyncer.currentObject.getSizePlainBytes());
        } else {
            label = "Connecting...";
        }
        StatusManager.getInstance().updateCurrentItem(remotePath, target.getParent(), ElephantDriveSyncer.currentObject.getObjectName(), label);
    } else if ("Decrypting".equals(ElephantDriveSyncer.currentObject.getStatus())) {
        label = SyncUtils.formatBytes((float) ElephantDriveSyncer.currentObject.getTransferred()) + " / "
                + SyncUtils.formatBytes(ElephantDriveSyncer.currentObject.getSizePlainBytes());
        StatusManager.getInstance().updateCurrentItem(remotePath, target.getParent(), ElephantDriveSyncer.currentObject.getObjectName(), "Dec " + label
                + "");
    } else {
        // Any other status is shown verbatim as the label.
        StatusManager.getInstance().updateCurrentItem(remotePath, target.getParent(), ElephantDriveSyncer.currentObject.getObjectName(), ElephantDriveSyncer.currentObject.getStatus());
    }
}
}
