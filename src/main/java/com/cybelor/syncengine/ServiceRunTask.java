/*
 * When run, asks the ServiceManager singleton to update its status with flags true, false, false;
 * the constructor argument is ignored.
 */
package com.cybelor.syncengine;

/**
 * Calls updateStatus on the ServiceManager.
 */
final class ServiceRunTask implements Runnable {
	public ServiceRunTask(ServiceManager serviceMgr) {}

	public final void run() {
		ServiceManager.getInstance().updateStatus(true, false, false);
	}
}
