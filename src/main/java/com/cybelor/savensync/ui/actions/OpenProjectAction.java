/*
 * Builds the open-project action's metadata from one word. "Project" in lower case fills the
 * description's placeholder, and in upper case it forms the command key "OPEN-PROJECT". The O
 * mnemonic, Ctrl+O accelerator and open.gif icon are set alongside. On each trigger, the action
 * and its event go to OpenProjectTask.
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
 * OpenProjectAction opens a project; the work is queued on the event dispatch thread.
 */
final class OpenProjectAction extends AbstractAction
{

	OpenProjectAction(String l) {
      super(l);
      // Changing this word changes both the description argument and the command key.
      String projectName = "Project";
      putValue(SHORT_DESCRIPTION, 
      		AppContext.getMessages().getMessage("project.open.description", 
					projectName.toLowerCase()));
    
      putValue(LONG_DESCRIPTION, 
      		AppContext.getMessages().getMessage("project.open.description", 
				projectName.toLowerCase()));
    
      putValue(ACTION_COMMAND_KEY, "OPEN-" + projectName.toUpperCase());
      putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_O));
      putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke("control O"));
      putValue(SMALL_ICON, AppBootstrap.getIcon("open.gif"));
  }
  
  @Override
  public final void actionPerformed(ActionEvent ev) {
	  EventQueue.invokeLater(new OpenProjectTask(this, ev));
  }
}
