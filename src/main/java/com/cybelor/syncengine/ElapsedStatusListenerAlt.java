/*
 * Every action event reports the milliseconds since ServiceManager.startTime, then the active job
 * and task counts, to the StatusManager singleton.
 */
package com.cybelor.syncengine;

import com.cybelor.syncengine.controller.JobController;
import com.cybelor.syncengine.controller.TaskController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ElapsedStatusListenerAlt implements ActionListener {
	ElapsedStatusListenerAlt(ServiceManager serviceMgr) {}

	public final void actionPerformed (ActionEvent evt) {
		// Elapsed time is recomputed from the wall clock on each event, so nothing is kept between
		// calls.
		StatusManager.getInstance().reportElapsed(System.currentTimeMillis() - ServiceManager.startTime);
		StatusManager.getInstance().reportProgressCounts(JobController.getInstance().getActiveCount(), TaskController.getInstance().getActiveCount() );
	}
}
