/*
 * Closes the acceptance frame and then runs the follow-up action it was built with.
 */
package com.cybelor.savensync.wizard2;

import com.cybelor.savensync.ui.AcceptFrame;
import com.cybelor.syncengine.service.Action2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseAndContinueListener implements ActionListener {

	private AcceptFrame acceptFrame;
	private Action2 action;
	
	CloseAndContinueListener(AcceptFrame acceptFrame, Action2 action) {
		this.acceptFrame = acceptFrame;
		this.action = action;
	}
	
	public final void actionPerformed(ActionEvent arg0) {
		// The frame is hidden and disposed before execute() is called, so it is already gone when
		// the follow-up action starts.
		acceptFrame.setVisible(false);
		acceptFrame.dispose();
		action.execute();
	}

}
