/*
 * Shows the progress dialog for gathering and zipping support files, with a Cancel button that
 * fires the given trigger; both progress numbers start at zero.
 */
package com.cybelor.savensync.ui.actions;

import org.jets3t.service.multithread.CancelEventTrigger;

final class ZipProgressTask implements Runnable {
	private CancelEventTrigger trigger;
	private SupportFileThread owner;
	ZipProgressTask(SupportFileThread owner, CancelEventTrigger trigger) {
		this.owner = owner;
		this.trigger = trigger;
	}
	
	public final void run() {
		owner.owner.progressDialog.show("Gathering and Zipping Files...", 0L, 0L, "Cancel", trigger);
	}
}
