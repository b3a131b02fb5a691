/*
 * Keeps the retry panel's maximum retries spinner between 1 and 100 by resetting any out-of-range
 * value on each change.
 */
package com.cybelor.savensync.ui.actions;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.cybelor.savensync.ui2.RetrySettingsPanel;

final class PercentClampListener implements ChangeListener {

	private RetrySettingsPanel panel;

	/**
	 * @param thisOptionsDialog
	 */
	PercentClampListener(final OptionsDialog thisOptionsDialog, RetrySettingsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void stateChanged(ChangeEvent change) {
		// For example, -3 becomes 1 and 250 becomes 100; the reset fires one more change, and that
		// value passes both checks.
		if ((Integer)this.panel.connectionMaxRetriesSpinner.getValue() < 1) {
			this.panel.connectionMaxRetriesSpinner.setValue(1);
		}
		if ((Integer)this.panel.connectionMaxRetriesSpinner.getValue() > 100) {
			this.panel.connectionMaxRetriesSpinner.setValue(100);
		}
	}
}
