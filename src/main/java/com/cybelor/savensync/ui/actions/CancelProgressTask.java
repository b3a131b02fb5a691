/*
 * Runnable that opens the configuration panel's progress display for a bucket listing, with a
 * Cancel button wired to the given trigger, then empties the bucket dialog's list.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;

import org.jets3t.service.multithread.CancelEventTrigger;

final class CancelProgressTask implements Runnable {
	private CancelEventTrigger trigger;
	private BucketListingThread owner;
	CancelProgressTask(BucketListingThread owner, CancelEventTrigger trigger) {
		this.owner = owner;
		this.trigger = trigger;
	}
	
	public final void run() {
		// The progress message is filled in with the bucket name, and both progress numbers start
		// at zero.
		owner.owner.configPanel.show(AppContext.getMessages().getMessage("gui.s3config.progressmessage", owner.owner.bucketName), 0L, 0L, "Cancel", trigger);
        owner.owner.bucketDialog.list.removeAll();
	}
}
