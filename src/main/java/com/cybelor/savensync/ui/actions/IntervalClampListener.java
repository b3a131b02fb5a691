/*
 * Keeps the file retry interval spinner between 1 and 360 on every change.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.ui2.RetrySettingsPanel;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class IntervalClampListener implements ChangeListener {


	IntervalClampListener(OptionsDialog dialog, RetrySettingsPanel settingsPanel) {
		
		panel = settingsPanel;
	}

	public final void stateChanged(ChangeEvent evt) {
		// For example, 0 becomes 1 and 500 becomes 360. Each reset fires this listener again, and
		// the value is then already in range.
		if (((Integer)panel.fileIntervalSpinner.getValue()).intValue() < 1)
			panel.fileIntervalSpinner.setValue(Integer.valueOf(1));
		if (((Integer)panel.fileIntervalSpinner.getValue()).intValue() > 360)
			panel.fileIntervalSpinner.setValue(Integer.valueOf(360));
	}

	private RetrySettingsPanel panel;
}
