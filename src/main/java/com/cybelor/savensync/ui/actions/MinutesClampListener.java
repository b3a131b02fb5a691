/*
 * Keeps the retry panel's connection interval spinner between 1 and 360 by resetting any
 * out-of-range value whenever the spinner changes.
 */
package com.cybelor.savensync.ui.actions;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.cybelor.savensync.ui2.RetrySettingsPanel;

final class MinutesClampListener implements ChangeListener {

	private RetrySettingsPanel panel;

	/**
	 * @param thisOptionsDialog
	 */
	MinutesClampListener(final OptionsDialog thisOptionsDialog, RetrySettingsPanel panel) {
		this.panel = panel;
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
	 */
	@Override
	public final void stateChanged(ChangeEvent change) {
		// The cast assumes the spinner model holds Integer values; setValue fires another change
		// event, and the new value passes both checks.
		if ((Integer)this.panel.connectionIntervalSpinner.getValue() < 1) {
			this.panel.connectionIntervalSpinner.setValue(1);
		}
		// For example, 0 becomes 1, 400 becomes 360, and 45 is left alone.
		if ((Integer)this.panel.connectionIntervalSpinner.getValue() > 360) {
			this.panel.connectionIntervalSpinner.setValue(360);
		}
	}
}
