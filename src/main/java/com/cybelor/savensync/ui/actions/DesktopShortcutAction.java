/*
 * Swing action labelled with the given text. When fired, it queues a DesktopShortcutTask on the
 * event dispatch thread rather than doing the shortcut work inside the event callback.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DesktopShortcutAction extends AbstractAction {

	DesktopShortcutAction(String text) {
		super(text);
		this.putValue(SHORT_DESCRIPTION, "Create Desktop Shortcut");
		this.putValue(LONG_DESCRIPTION, "Create Desktop Shortcut");
		this.putValue(ACTION_COMMAND_KEY, "DESKTOP_SHORTCUT");
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		EventQueue.invokeLater(new DesktopShortcutTask(this));
	}
}
