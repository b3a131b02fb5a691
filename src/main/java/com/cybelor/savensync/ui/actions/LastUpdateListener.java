/*
 * Runs the shared updater action and then shows the time of the last update run, read from the
 * application properties, in the updates panel.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.config.ApplicationProperties;
import com.cybelor.savensync.ui2.UpdatesPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

final class LastUpdateListener implements ActionListener {


	LastUpdateListener(OptionsDialog dialog, ApplicationProperties applicationProperties, UpdatesPanel updatesPanel) {
		
		properties = applicationProperties;
		panel = updatesPanel;
	}


final	public void actionPerformed(ActionEvent evt) {
		MainActions.updaterAction.actionPerformed(evt);
		// A stored time of zero or less means no run has happened yet, so the label shows "None".
		// Otherwise the milliseconds are shown as a Date string.
		if (properties.getLastUpdateRun() > 0L)
			panel.lastCheckValueLabel.setText((new Date(properties.getLastUpdateRun())).toString());
		else
			panel.lastCheckValueLabel.setText("None");
	}

	private ApplicationProperties properties;
	private UpdatesPanel panel;
}
