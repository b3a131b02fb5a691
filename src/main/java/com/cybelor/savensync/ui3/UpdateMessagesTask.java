/*
 * Holds two label texts captured by ProgressController.updateMessages and later applies them on
 * the event thread, under the dialog's monitor.
 */
package com.cybelor.savensync.ui3;

final class UpdateMessagesTask implements Runnable {
    private String topMessage;
    private String bottomMessage;
    private ProgressController controller;
    
    UpdateMessagesTask(final ProgressController controllerArg, final String topMsg, final String bottomMsg) {
        this.controller = controllerArg;
        this.topMessage = topMsg;
        this.bottomMessage = bottomMsg;
    }

	@Override
	public final void run() {
        synchronized (controller.dialog) {
            controller.dialog.setMessages(topMessage, bottomMessage);
        }
	}
}
