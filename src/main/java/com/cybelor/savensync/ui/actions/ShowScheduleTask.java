/*
 * Shows the messages dialog over the main window. The controller is created only on the first run
 * and stored in AppContext, so every later run reuses the same controller and its data.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;

final class ShowScheduleTask implements Runnable {
	
	ShowScheduleTask(ShowMessagesAction action) {
		
	}
	
	@Override
	public final void run() {

		// A null controller means the dialog has never been opened, so one is created, stored and
		// then shown.
		if(AppContext.getMessageDialogController() == null) {
			//create it
			MessageDialogController msgController = new MessageDialogController();
			AppContext.setMessageDialogController(msgController);
			msgController.show(AppContext.getMainWindow(), true);
		} else {
			//show existing data model
			AppContext.getMessageDialogController().show(AppContext.getMainWindow(), true);
		}
	}
}
