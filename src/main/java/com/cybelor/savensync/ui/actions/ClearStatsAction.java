/*
 * Swing action for clearing job statistics. Its descriptions come from the message bundle, its
 * command key is "CLEAR-JOBSTATS", and each trigger queues a NoOpTask on the event thread.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ClearStatsAction extends AbstractAction {


	ClearStatsAction(String name) {
		super(name);
		putValue("ShortDescription", AppContext.getMessages().getMessage("project.job.clearstats.actiontitle", "Job"));
		putValue("LongDescription", AppContext.getMessages().getMessage("project.job.clearstats.actiontitle", "Job"));
		putValue("ActionCommandKey", (new StringBuilder()).append("CLEAR-").append("Job".toUpperCase()).append("STATS").toString());
	}

	public final void actionPerformed(ActionEvent evt) {
		EventQueue.invokeLater(new NoOpTask(this));
	}


}
