/*
 * Keeps the sync thread spinner between 1 and the license's maximum thread count on each state
 * change by resetting an out-of-range value to the nearest bound.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.licensing.LicenseManager2;
import com.cybelor.savensync.ui2.PerformancePanel;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ThreadCountChangeListener implements ChangeListener {

	private PerformancePanel advancedPanel;

	ThreadCountChangeListener(OptionsDialog parent, PerformancePanel advancedPanel) {
		super();
		this.advancedPanel = advancedPanel;
	}

	@Override
	public final void stateChanged(ChangeEvent e) {
		if ( ((Integer)this.advancedPanel.syncThreadsSpinner.getValue()).intValue() < 1) { 
			this.advancedPanel.syncThreadsSpinner.setValue(1);
		}
		// Checked after the lower bound, so with a maximum of 4 a value of 0 becomes 1 and 9
		// becomes 4; if the maximum were below 1, this upper bound would win.
		int maxThreads = LicenseManager2.getInstance().getMaxThreads();
		if ( ((Integer)this.advancedPanel.syncThreadsSpinner.getValue()).intValue() > maxThreads ) {
			this.advancedPanel.syncThreadsSpinner.setValue(maxThreads);
		}
	}
}
