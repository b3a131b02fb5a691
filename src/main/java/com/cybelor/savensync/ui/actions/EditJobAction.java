/*
 * Swing action for editing a job. It takes its descriptions from the message bundle with the
 * lower-cased word "job", uses the command key "EDIT-JOB" and the edit icon, and each trigger
 * queues an EditJobTask on the event thread.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppBootstrap;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EditJobAction extends AbstractAction {


	EditJobAction(String name) {
		super(name);
		putValue("ShortDescription", AppContext.getMessages().getMessage("project.job.edit.description", "Job".toLowerCase()));
		putValue("LongDescription", AppContext.getMessages().getMessage("project.job.edit.description", "Job".toLowerCase()));
		putValue("ActionCommandKey", "EDIT-" + "Job".toUpperCase());
		putValue("SmallIcon", AppBootstrap.getIcon("edit.gif"));
	}

	public final void actionPerformed(ActionEvent evt) {
		EventQueue.invokeLater(new EditJobTask(this));
	}


}
