/*
 * Swing action for the delete-job command: it sets its tooltip texts, command key and icon, and
 * hands the confirm-and-delete work to ConfirmDeleteJobTask on the event queue.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppBootstrap;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DeleteJobAction extends AbstractAction {
	DeleteJobAction(String label) {
		super(label);
		putValue("ShortDescription", AppContext.getMessages().getMessage("project.job.delete.description", "Job".toLowerCase()));
		putValue("LongDescription", AppContext.getMessages().getMessage("project.job.delete.description", "Job".toLowerCase()));
		// The command key comes out as "DELETE-JOB".
		putValue("ActionCommandKey", "DELETE-" + "Job".toUpperCase());
	    putValue("SmallIcon", AppBootstrap.getIcon("delete.gif"));
	}
	public final void actionPerformed(ActionEvent e) {
		// invokeLater lets the current event finish before the confirmation dialog opens.
		EventQueue.invokeLater(new ConfirmDeleteJobTask(this));
	}
}
