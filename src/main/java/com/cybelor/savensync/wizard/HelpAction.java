/*
 * Help action bound to F1 with mnemonic H and localized descriptions. Its handler passes the
 * event's action command to a HelpLoadWorker, which opens the help off the event thread.
 */
package com.cybelor.savensync.wizard;

import com.cybelor.savensync.AppContext;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 * Action for help
 */
public final class HelpAction extends AbstractAction {
	////////////////////////////////////////////////////////////////////////
	// CONSTRUCTION
	////////////////////////////////////////////////////////////////////////
	public HelpAction(String pageName) {
		super(pageName);
		putValue(SHORT_DESCRIPTION, AppContext.getMessages().getMessage("help.show.description"));
		putValue(LONG_DESCRIPTION,  AppContext.getMessages().getMessage("help.show.description"));
		putValue(ACTION_COMMAND_KEY, "");
		// new Integer('H') boxes the character code of 'H' as the mnemonic key.
		putValue(MNEMONIC_KEY, new Integer('H'));
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke("F1"));
	}
	
	////////////////////////////////////////////////////////////////////////
	// AbstractAction IMPL
	////////////////////////////////////////////////////////////////////////
	@Override
	public final void actionPerformed(ActionEvent e) {
		// The page name comes from the event's action command, not from the name given to the
		// constructor.
		String actionCommand = e.getActionCommand();
		
		// use a worker thread for loading help to avoid blocking the EDT
		HelpLoadWorker helpWorker = new HelpLoadWorker(this, actionCommand);
		helpWorker.execute();
	}
}
