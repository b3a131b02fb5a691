/*
 * Builds the save-project action from the word "Project": lower case for the description's
 * argument and upper case in the command key "SAVE-PROJECT". It also sets the S mnemonic, the
 * Ctrl+S accelerator and the save.gif icon. The triggering event goes to SaveProjectTask, together
 * with the action, on a later turn of the event dispatch thread.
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
 * SaveProjectAction saves the current project; the work is queued on the event dispatch thread.
 */
final class SaveProjectAction extends AbstractAction
{
  
  SaveProjectAction(String l) {
    super(l);
    String projectName = "Project";
    putValue(SHORT_DESCRIPTION, 
    		AppContext.getMessages().getMessage("project.save.description", 
					projectName.toLowerCase()));
    
    putValue(LONG_DESCRIPTION, 
    		AppContext.getMessages().getMessage("project.save.description", 
				projectName.toLowerCase()));
    
    putValue(ACTION_COMMAND_KEY, "SAVE-" + projectName.toUpperCase());
    putValue(MNEMONIC_KEY,       new Integer(KeyEvent.VK_S));
    putValue(ACCELERATOR_KEY,    KeyStroke.getKeyStroke("control S"));
    putValue(SMALL_ICON, AppBootstrap.getIcon("save.gif"));
  }
  
  @Override
  public final void actionPerformed(ActionEvent ev) {
	  EventQueue.invokeLater(new SaveProjectTask(this, ev));
  }
}
