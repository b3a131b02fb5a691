/*
 * Swing action with a localized description, the "CHECK_UPDATES" command key and the updater.png
 * icon. Each trigger queues an UpdateCheckTask2 on the event dispatch thread instead of running
 * the check inside the event callback.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppBootstrap;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that starts a check for updates.
 */
final class CheckUpdatesAction extends AbstractAction {

	CheckUpdatesAction(String l) {
		super(l);

		putValue(SHORT_DESCRIPTION, 
				AppContext.getMessages().getMessage("updater.actiontitle"));
		
		putValue(LONG_DESCRIPTION, 
				AppContext.getMessages().getMessage("updater.actiontitle"));
		
		putValue(ACTION_COMMAND_KEY, "CHECK_UPDATES");
		putValue(SMALL_ICON, AppBootstrap.getIcon("updater.png"));
	}
	
	@Override
	public final void actionPerformed(ActionEvent ev) {
		
		EventQueue.invokeLater(new UpdateCheckTask2(this));
	}
}
