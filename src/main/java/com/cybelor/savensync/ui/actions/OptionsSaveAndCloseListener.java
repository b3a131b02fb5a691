package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.config.ApplicationProperties;
import com.cybelor.savensync.config.SystemTrayManager;
import com.cybelor.savensync.ui2.UpdatesPanel;
import com.cybelor.syncengine.ServiceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener used to save general properties and close dialogs
 */
final class OptionsSaveAndCloseListener implements ActionListener {

    private ApplicationProperties properties;
    private UpdatesPanel          panel;
    private OptionsDialog         dialog;

    OptionsSaveAndCloseListener(OptionsDialog dialog,
	    ApplicationProperties properties, UpdatesPanel panel) {
	this.dialog = dialog;
	this.properties = properties;
	this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
	// Every field is written back, including the tray flag whose checkbox is disabled off Windows.
	properties.setReopenLast(panel.loadLastProjectCheckBox.isSelected());
	properties.setUseSystemTray(panel.trayIconCheckBox.isSelected());
	properties.setShowApplicationHints(panel.showHintsCheckBox
		.isSelected());
	properties.setShowWarningBeforeRun(panel.warningCheckBox
		.isSelected());
	// Intervals are in milliseconds and must match what OptionsDialog recognises on load: daily is
	// 86,400,000. Monthly needs 28L because 2,419,200,000 overflows int. "Never" and any unknown
	// item store -1.
	if (panel.checkFrequencyCombo.getSelectedItem().equals("On every start")) {
	    properties.setTimeBetweenUpdates(0);
	} else if (panel.checkFrequencyCombo.getSelectedItem().equals("Daily")) {
	    properties.setTimeBetweenUpdates(24 * 60 * 60 * 1000);
	} else if (panel.checkFrequencyCombo.getSelectedItem().equals("Weekly")) {
	    properties.setTimeBetweenUpdates(7 * 24 * 60 * 60 * 1000);
	} else if (panel.checkFrequencyCombo.getSelectedItem()
		.equals("Monthly")) {
	    properties.setTimeBetweenUpdates(28L * 24 * 60 * 60 * 1000);
	} else {
	    properties.setTimeBetweenUpdates(-1);
	}
	// show the tray icon if requested
	if (panel.trayIconCheckBox.isSelected()) {
	    SystemTrayManager.installIcon();
	    // if the tray icon is selected, we need to show the
	    // correct icon so that they can
	    // tell when a sync is in progress from the tray
	    if (ServiceManager.getInstance().isSyncing()) {
		SystemTrayManager.setTrayImage("start.png");
	    }
	} else {
	    // or, remove the icon if requested
	    SystemTrayManager.removeIcon();
	}
	// Closes only after all properties and the tray state have been applied.
	this.dialog.closeDialog();
    }
}
