/*
 * Runs on the event thread and shows the license dialog over the controller's frame. It passes in
 * whether the current license is an evaluation and an exit callback bound to the same controller.
 */
package com.cybelor.savensync.wizard2;

import com.cybelor.savensync.licensing.LicenseManager2;
import com.cybelor.savensync.ui.actions.LicenseDialogController;

final class LicenseCheckTask implements Runnable {
	private LicenseActionListener listener;
	
	LicenseCheckTask(LicenseActionListener listener) {
		this.listener = listener;
	}

	public final  void run() {
		LicenseDialogController dialog = new LicenseDialogController();
		dialog.show(listener.controller.frame, 
					LicenseManager2.getInstance().isEvaluation(),
					new LicenseExitListener(listener.controller),
					true);
	}

}
