/*
 * Makes the connection-retry controls of a RetrySettingsPanel follow the connection retry check
 * box each time that box fires an action.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.ui2.RetrySettingsPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AutoRunToggleListener implements ActionListener {


	AutoRunToggleListener(OptionsDialog dialog, RetrySettingsPanel settingsPanel) {
		
		panel = settingsPanel;
	}

	public final void actionPerformed(ActionEvent evt) {
		// Each call reads the check box again, so clearing it greys out the two spinners and the
		// three labels together, and ticking it enables all five.
		panel.connectionMaxRetriesSpinner.setEnabled(panel.retryConnectionCheckBox.isSelected());
		panel.connectionIntervalSpinner.setEnabled(panel.retryConnectionCheckBox.isSelected());
		panel.connectionMaxRetriesLabel.setEnabled(panel.retryConnectionCheckBox.isSelected());
		panel.connectionRetryIntervalLabel.setEnabled(panel.retryConnectionCheckBox.isSelected());
		panel.connectionMinutesLabel.setEnabled(panel.retryConnectionCheckBox.isSelected());
	}

	private RetrySettingsPanel panel;
}
