/*
 * Keeps the file maximum retries spinner between 1 and 100 on every change.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.ui2.RetrySettingsPanel;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ScaleClampListener implements ChangeListener {


	ScaleClampListener(OptionsDialog dialog, RetrySettingsPanel settingsPanel) {
		
		panel = settingsPanel;
	}

	public final void stateChanged(ChangeEvent evt) {
		// For example, 0 becomes 1 and 250 becomes 100. Each reset fires this listener again, and
		// the value is then already in range.
		if (((Integer)panel.fileMaxRetriesSpinner.getValue()).intValue() < 1)
			panel.fileMaxRetriesSpinner.setValue(Integer.valueOf(1));
		if (((Integer)panel.fileMaxRetriesSpinner.getValue()).intValue() > 100)
			panel.fileMaxRetriesSpinner.setValue(Integer.valueOf(100));
	}

	private RetrySettingsPanel panel;
}
