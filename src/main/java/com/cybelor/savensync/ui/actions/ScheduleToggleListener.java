/*
 * Makes the file copy retry spinners and their labels follow the file copy retry check box each
 * time that box fires.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.ui2.RetrySettingsPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ScheduleToggleListener implements ActionListener {


	ScheduleToggleListener(OptionsDialog dialog, RetrySettingsPanel settingsPanel) {
		panel = settingsPanel;
	}

	public final void actionPerformed(ActionEvent evt) {
		// All five controls read the same check box state. Clearing the box greys out the max
		// retries and interval spinners and the three labels at once.
		panel.fileMaxRetriesSpinner.setEnabled(panel.retryFileCopyCheckBox.isSelected());
		panel.fileIntervalSpinner.setEnabled(panel.retryFileCopyCheckBox.isSelected());
		panel.fileMaxRetriesLabel.setEnabled(panel.retryFileCopyCheckBox.isSelected());
		panel.fileRetryIntervalLabel.setEnabled(panel.retryFileCopyCheckBox.isSelected());
		panel.fileMinutesLabel.setEnabled(panel.retryFileCopyCheckBox.isSelected());
	}

	private RetrySettingsPanel panel;
}
