/*
 * Action listener that queues a JobConfigTask on the event dispatch thread. The frame and panel
 * fields are package-visible so that the task can read them through this listener.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.cybelor.savensync.ui2.ScanConfigPanel;

final class DialogOpenListener implements ActionListener {
		    
	final ScanConfigPanel panel;
	final FileSyncJobDialog frame;
	 DialogOpenListener(FileSyncJobDialog caller, ScanConfigPanel panel) {
		 this.frame = caller;
		 this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		EventQueue.invokeLater(new JobConfigTask(this));
	}
}
