/*
 * Swing action that queues a StartupOptionsTask on the event dispatch thread. Its descriptions
 * read "Startup/Shutdown Options" in demo mode and "Startup Options" otherwise.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.cybelor.savensync.AppContext;

final class StartupOptionsAction extends AbstractAction {

	StartupOptionsAction(String text) {
		super(text);
		this.putValue(SHORT_DESCRIPTION, AppContext.isDemoMode() ? "Startup/Shutdown Options" : "Startup Options");
		this.putValue(LONG_DESCRIPTION, AppContext.isDemoMode() ? "Startup/Shutdown Options" : "Startup Options");
		this.putValue(ACTION_COMMAND_KEY, "SHORTCUT_OPTIONS");
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		EventQueue.invokeLater(new StartupOptionsTask(this));
	}
}
