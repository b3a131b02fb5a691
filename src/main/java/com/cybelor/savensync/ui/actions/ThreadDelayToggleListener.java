/*
 * Enables the open files interval spinner and its two labels exactly when the copy open files
 * check box is checked, and checks again on each action.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.cybelor.savensync.ui2.RetrySettingsPanel;

final class ThreadDelayToggleListener implements ActionListener {

	private RetrySettingsPanel panel;

	/**
	 * @param thisOptionsDialog
	 */
	ThreadDelayToggleListener(final OptionsDialog thisOptionsDialog, RetrySettingsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Only enablement changes, so the spinner keeps its value while it is disabled.
		this.panel.openFilesIntervalSpinner.setEnabled(this.panel.copyOpenFilesCheckBox.isSelected());
		this.panel.automatedRunLabel.setEnabled(this.panel.copyOpenFilesCheckBox.isSelected());
		this.panel.openFilesMinutesLabel.setEnabled(this.panel.copyOpenFilesCheckBox.isSelected());
	}
}
