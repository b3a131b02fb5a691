/*
 * Swing action that hands an UpdateCheckTask to the event dispatch thread each time it fires. The
 * constructor fills its description and command key from the message bundle and sets no icon.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that starts an automatic check for updates.
 */
final class AutoCheckUpdatesAction extends AbstractAction {

	AutoCheckUpdatesAction(String l) {
		super(l);

		putValue(SHORT_DESCRIPTION, 
				AppContext.getMessages().getMessage("updater.actiontitle"));
		
		putValue(LONG_DESCRIPTION, 
				AppContext.getMessages().getMessage("updater.actiontitle"));
		
		// This key is what tells this action apart from CheckUpdatesAction, which uses the same
		// description text.
		putValue(ACTION_COMMAND_KEY, "AUTOCHECK_UPDATES");
		
		//no icon!
	}
	
	@Override
	public final void actionPerformed(ActionEvent ev) {
		EventQueue.invokeLater(new UpdateCheckTask(this));
	}
}
