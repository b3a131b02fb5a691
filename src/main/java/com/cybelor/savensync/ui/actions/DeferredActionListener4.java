/*
 * On each event, queues a PathSelectionTask built around this listener on the event thread. The
 * task reaches the owning S3 configuration controller through the owner field.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeferredActionListener4 implements ActionListener {


	final S3ConfigController owner;

	DeferredActionListener4(S3ConfigController controller) {
		owner = controller;
	}

	/**
	 * Launch task
	 * 
	 * @param e
	 *            event that causes task
	 */
	public void actionPerformed(ActionEvent e) {
		EventQueue.invokeLater(new PathSelectionTask(this));
	}
}
