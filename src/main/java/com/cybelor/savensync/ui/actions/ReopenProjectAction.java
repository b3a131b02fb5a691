/*
 * Builds a reopen-project action whose description comes from the message bundle with "project" as
 * its argument and whose command key is "REOPEN-PROJECT". Unlike the open and save actions, it
 * sets no mnemonic, accelerator or icon. Each trigger passes this action and its event to
 * ReopenProjectTask.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * ReopenProjectAction reopens a project; the work is queued on the event dispatch thread.
 */
final class ReopenProjectAction extends AbstractAction
{
  ReopenProjectAction(String l) {
      super(l);
      String projectName = "Project";
      putValue(SHORT_DESCRIPTION, 
      		AppContext.getMessages().getMessage("project.reopen.description", 
					projectName.toLowerCase()));
    
      putValue(LONG_DESCRIPTION, 
      		AppContext.getMessages().getMessage("project.reopen.description", 
					projectName.toLowerCase()));
    
      putValue(ACTION_COMMAND_KEY, "REOPEN-" + projectName.toUpperCase());
  }
	
	@Override
	public final void actionPerformed(ActionEvent ev) {
		EventQueue.invokeLater(new ReopenProjectTask(this, ev));
	}
}
