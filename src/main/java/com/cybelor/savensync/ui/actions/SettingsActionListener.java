/*
 * Listener for the exclude filter panel that hands its work to OpenExcludeExceptionsTask on the
 * event dispatch thread. The owner dialog and panel are package-visible final fields so that task
 * can read them.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.cybelor.savensync.ui2.FilterPatternPanel;

final class SettingsActionListener implements ActionListener {
	
	final FilterPatternPanel settings;
	final OptionsDialog owner;

	SettingsActionListener(OptionsDialog thisOptionsDialog, FilterPatternPanel exclusionPanel) {
		this.owner = thisOptionsDialog;
		this.settings = exclusionPanel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
	  EventQueue.invokeLater(new OpenExcludeExceptionsTask(this));
	}

}
