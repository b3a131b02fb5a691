/*
 * Runnable that puts a connecting message in the owning thread's status helper, with a Cancel
 * button bound to the supplied cancel trigger.
 */
package com.cybelor.savensync.ui.actions;

import org.jets3t.service.multithread.CancelEventTrigger;

/**
 * Updates the status panel.
 *
 */
final class ConnectingStatusTask implements Runnable {

    private CancelEventTrigger trigger;
    private OnlineStorageConnectThread owner;

    ConnectingStatusTask(OnlineStorageConnectThread o, CancelEventTrigger t) {
        owner = o;
        trigger = t;
    }

    /**
     * The message and button label are fixed English strings, not message keys.
     */
    public final void run() {
        // show the connecting status
        owner.owner.helper.show("Connecting to Online Storage Service...", 0L, 0L, "Cancel", trigger);
    }
}
