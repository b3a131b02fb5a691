/*
 * Menu action for license information with a localized description, the L mnemonic, the Ctrl+L
 * accelerator and the register.png icon. Triggering it queues a LicenseInfoTask on the event
 * dispatch thread rather than doing the work inside the event callback.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppBootstrap;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 * Action that shows the license information.
 */
final class LicenseInfoAction extends AbstractAction {

	LicenseInfoAction(String l) {
		super(l);

		putValue(SHORT_DESCRIPTION, 
				AppContext.getMessages().getMessage("licensing.actiontitle"));
		
		putValue(LONG_DESCRIPTION, 
				AppContext.getMessages().getMessage("licensing.actiontitle"));
		
		putValue(ACTION_COMMAND_KEY, "LICENSE_INFORMATION");
		putValue(MNEMONIC_KEY,    new Integer(KeyEvent.VK_L));
		// KeyStroke.getKeyStroke parses this text form; a string it cannot parse yields null, and
		// then no accelerator is set.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke("control L"));
		putValue(SMALL_ICON, AppBootstrap.getIcon("register.png"));
	}
	
	@Override
	public final void actionPerformed(ActionEvent ev) {
		EventQueue.invokeLater(new LicenseInfoTask(this));
	}
}
