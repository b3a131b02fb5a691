package com.cybelor.savensync.config;

import com.cybelor.syncengine.service.Action2;

/**
 * <code>Action2</code> implementation that hands control back to the
 * system tray manager's main frame handling.
 */
final class ExitListener implements Action2
{
	/**
	 * Creates a new listener.
	 * 
	 * @param launcher the launcher that created this listener (not used)
	 */
	ExitListener( StartupLauncher launcher ) {
	}

	/**
	 * Handles the action.
	 */
	@Override
	public final void execute() {
        // The constructor keeps no launcher reference, so this action depends only on
        // SystemTrayManager's static state.
        SystemTrayManager.showMainFrame(false);
	}
}
