/*
 * Runnable that shows the main frame through SystemTrayManager, passing true.
 */
package com.cybelor.savensync.config;

final class DeferredWizardTask implements Runnable {
    DeferredWizardTask(InvokeLaterListener listener) {
    }

    @Override
    public final void run() {
        SystemTrayManager.showMainFrame(true);
    }
}
