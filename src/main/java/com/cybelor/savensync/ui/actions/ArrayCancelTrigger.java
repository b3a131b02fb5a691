/*
 * Lets a jets3t progress dialog cancel a bucket listing by raising the listing thread's shared
 * cancelled flag.
 */
package com.cybelor.savensync.ui.actions;

import org.jets3t.service.multithread.CancelEventTrigger;

final class ArrayCancelTrigger implements CancelEventTrigger {
	private static final long serialVersionUID = 6939193243303189876L;

	private BucketListingThread flags;
	ArrayCancelTrigger(BucketListingThread flags) {
		this.flags = flags;
	}
	public final void cancelTask(Object source) {
		// Only the first slot of the array is set, and nothing here clears it again.
		flags.cancelled[0] = true;
	}
}
