/*
 * Swing action whose constructor sets its name, a localized description and the "CHECK_UPDATES"
 * command, and whose handler queues an UpdateCheckTask, built with this action, to run later on
 * the event queue instead of inline.
 */
package com.cybelor.savensync.wizard;

import com.cybelor.savensync.AppContext;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Action that checks for updates. */
final class CheckUpdatesAction extends AbstractAction {
	///////////////////////////////////////////////////////////////////////////
	// CONSTRUCTION
	///////////////////////////////////////////////////////////////////////////
	CheckUpdatesAction(String name) {
		super(name);
		
		putValue(SHORT_DESCRIPTION, AppContext.getMessages().getMessage("updater.actiontitle"));
		putValue(LONG_DESCRIPTION, AppContext.getMessages().getMessage("updater.actiontitle"));
		// The command key lets a shared handler tell this action apart from others.
		putValue(ACTION_COMMAND_KEY, "CHECK_UPDATES");
	}
	
	///////////////////////////////////////////////////////////////////////////
	// AbstractAction IMPL
	///////////////////////////////////////////////////////////////////////////
	@Override
	public final void actionPerformed(ActionEvent e) {
		// use separate EDT invocation for this
		EventQueue.invokeLater(new UpdateCheckTask(this));
	}


}
