/*
 * Swing action titled by the caller, with both descriptions taken from the updater message key.
 * When fired, it queues an UpdateCheckTask on the event queue instead of running the check inline.
 */
package com.cybelor.savensync.wizard2;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import com.cybelor.savensync.AppContext;

final class UpdateAction extends AbstractAction {
	UpdateAction(String title) {
		super(title);
		this.putValue(Action.SHORT_DESCRIPTION, AppContext.getMessages().getMessage("updater.actiontitle"));
		this.putValue(Action.LONG_DESCRIPTION, AppContext.getMessages().getMessage("updater.actiontitle"));
		// Buttons bound to this action send CHECK_UPDATES as their action command.
		this.putValue(Action.ACTION_COMMAND_KEY, "CHECK_UPDATES");
	}
	
	public final void actionPerformed(ActionEvent evt) {
		EventQueue.invokeLater(new UpdateCheckTask(this));
	}
}
