/*
 * Lets a jets3t progress dialog cancel the support-file zip by setting the thread's cancelled
 * flag.
 */
package com.cybelor.savensync.ui.actions;

import org.jets3t.service.multithread.CancelEventTrigger;

final class ZipCancelTrigger implements CancelEventTrigger {
	private static final long serialVersionUID = 4612507834944605488L;

	private SupportFileThread flag;
	ZipCancelTrigger(SupportFileThread flag) {
		this.flag = flag;
	}
	public final void cancelTask(Object source) {
		flag.cancelled = true;
	}
}
