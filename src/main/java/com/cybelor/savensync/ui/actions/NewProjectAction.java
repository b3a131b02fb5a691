/*
 * Swing action for starting a new project, with localized descriptions, mnemonic N, the Ctrl+N
 * accelerator and an icon. Firing it queues a NewProjectTask on the event dispatch thread and
 * passes along the original event.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppBootstrap;

final class NewProjectAction extends AbstractAction {

	NewProjectAction(String text) {
		super(text);
		// The message gets the lowercased word "project" as its argument.
		this.putValue(SHORT_DESCRIPTION, AppContext.getMessages().getMessage("project.new.description", "Project".toLowerCase()));
		this.putValue(LONG_DESCRIPTION, AppContext.getMessages().getMessage("project.new.description", "Project".toLowerCase()));
		// The command string comes out as NEW-PROJECT.
		this.putValue(ACTION_COMMAND_KEY, "NEW-" + "Project".toUpperCase());
		this.putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_N));
		this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke("control N"));
		this.putValue(SMALL_ICON, AppBootstrap.getIcon("new.gif"));
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		EventQueue.invokeLater(new NewProjectTask(this, event));
	}
}
