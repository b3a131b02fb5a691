package com.cybelor.savensync.ui.actions;

/**
 * Closes the progress display on the event thread, after a show that was queued before the close.
 */
final class ProgressCloseTask implements Runnable {
	private ProgressDisplay owner;

	ProgressCloseTask(ProgressDisplay owner) {
		this.owner = owner;
	}

	public final void run() {
		if(owner.progressDialog!=null) {
			owner.progressDialog.close();
			owner.progressDialog = null;
		}
	}
}
