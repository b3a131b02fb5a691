/*
 * Cancel hook handed to the jets3t progress machinery: when invoked it flags the owning connect
 * thread as cancelled and disconnects the shared ElephantDrive syncer instance.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.syncengine.elephantdrive.ElephantDriveSyncer;

import org.jets3t.service.multithread.CancelEventTrigger;

/**
 * Cancels the connection task.
 *
 */
final class CancelTaskTrigger implements CancelEventTrigger {

    private static final long serialVersionUID = 5638507834944605488L;
    private OnlineStorageConnectThread owner;

    CancelTaskTrigger(OnlineStorageConnectThread o) {
        owner = o;
    }

    public final void cancelTask(Object source) {
        // The source argument is ignored.
        owner.cancelled = true;
        ElephantDriveSyncer.getInstance().disconnect();
    }
}
