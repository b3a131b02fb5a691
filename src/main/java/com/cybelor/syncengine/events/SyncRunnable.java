package com.cybelor.syncengine.events;

import com.cybelor.syncengine.ServiceManager;

/**
 * Updates the service status after a job has been dispatched
 */
final class SyncRunnable implements Runnable {
	
	/**
	 * The runner passed in is not stored; run only refreshes the service status.
	 */
	public SyncRunnable(FileSynchronizationJobRunner syncRunner) {
		
	}
	
	@Override
	public final void run() {
		ServiceManager.getInstance().updateStatus(true, false, false);
	}
}
