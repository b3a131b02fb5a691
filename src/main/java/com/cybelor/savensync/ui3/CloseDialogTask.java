/*
 * A Runnable that hides and then disposes the controller's dialog when one is set, and does
 * nothing while it is null.
 */
package com.cybelor.savensync.ui3;

final class CloseDialogTask implements Runnable {
    private ProgressController controller;
    
    CloseDialogTask(ProgressController theController) {
        this.controller = theController;
    }
	@Override
	public final void run() {
        if (controller.dialog != null) {
            controller.dialog.setVisible(false);
            controller.dialog.dispose();
        }
	}
}
