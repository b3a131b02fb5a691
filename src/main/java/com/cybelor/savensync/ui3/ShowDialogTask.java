/*
 * Runs on the event thread to show the controller's progress dialog while holding the dialog's
 * monitor.
 */
package com.cybelor.savensync.ui3;

final class ShowDialogTask implements Runnable {
    private ProgressController controller;
    
    ShowDialogTask(ProgressController theController) {
        this.controller = theController;
    }
	@Override
	public final void run() {
        synchronized (controller.dialog) {
            controller.dialog.show();
        }
	}
}
