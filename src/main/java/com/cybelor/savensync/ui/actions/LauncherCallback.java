/*
 * Launcher callback that logs the launched application's exit value at debug level and shows the
 * main frame when the launcher prepares shutdown.
 */
package com.cybelor.savensync.ui.actions;

import com.install4j.api.launcher.ApplicationLauncher;
import com.cybelor.savensync.config.SystemTrayManager;

final class LauncherCallback implements ApplicationLauncher.Callback {
	public final void exited(int exitValue) {
		MainActions.LOG.debug("exitValue=" + exitValue);
	}

	public final void prepareShutdown() {
		SystemTrayManager.showMainFrame(true);
	}
}
