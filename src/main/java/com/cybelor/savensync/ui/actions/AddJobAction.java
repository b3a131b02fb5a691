/*
 * Swing action for adding a job. It takes its short and long descriptions from the message bundle
 * and uses the add icon, and each trigger queues a ShowJobEditorTask on the event thread.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppBootstrap;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class AddJobAction extends AbstractAction {


	AddJobAction(String name) {
		super(name);
		putValue("ShortDescription", AppContext.getMessages().getMessage("project.job.add.description", "Job", "Project".toLowerCase()));
		putValue("LongDescription", AppContext.getMessages().getMessage("project.job.add.description", "Job", "Project".toLowerCase()));
		// "Job" is upper-cased here, so the command key becomes "NEW-JOB".
		putValue("ActionCommandKey", "NEW-" + "Job".toUpperCase());
		putValue("SmallIcon", AppBootstrap.getIcon("add.gif"));
	}

	public final void actionPerformed(ActionEvent evt) {
		EventQueue.invokeLater(new ShowJobEditorTask(this));
	}


}
