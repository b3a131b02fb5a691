/*
 * On each action, queues a BucketNameSaver on the event thread. The task reaches the S3
 * configuration controller through this listener's owner field.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeferredRefreshListener implements ActionListener {


	DeferredRefreshListener(S3ConfigController controller) {
		owner = controller;
	}

final	public void actionPerformed(ActionEvent e) {
		EventQueue.invokeLater(new BucketNameSaver(this));
	}


	final S3ConfigController owner;


}
