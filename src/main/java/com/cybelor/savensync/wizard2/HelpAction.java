/*
 * Swing action for showing help, titled by the caller and bound to F1 and the H mnemonic. When it
 * fires, it passes the event's command string to a new HelpShowTask and calls execute() on it.
 */
package com.cybelor.savensync.wizard2;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

import com.cybelor.savensync.AppContext;

final class HelpAction extends AbstractAction {
	HelpAction(String title) {
		super(title);
		this.putValue(Action.SHORT_DESCRIPTION, AppContext.getMessages().getMessage("help.show.description"));
		this.putValue(Action.LONG_DESCRIPTION, AppContext.getMessages().getMessage("help.show.description"));
		// Buttons built on this action send an empty command string, and that empty string is what
		// reaches HelpShowTask.
		this.putValue(Action.ACTION_COMMAND_KEY, "");
		this.putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_H));
		this.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("F1"));
	}
	
	public final void actionPerformed(ActionEvent evt) {
		String evtActionCommand = evt.getActionCommand();
		HelpShowTask worker = new HelpShowTask(this, evtActionCommand);
		worker.execute();
	}
}
