package com.cybelor.savensync.ui.actions;

import com.install4j.api.context.UserCanceledException;
import com.install4j.api.launcher.ApplicationLauncher;
import com.install4j.api.update.ApplicationDisplayMode;
import com.install4j.api.update.UpdateChecker;
import com.install4j.api.update.UpdateDescriptor;
import com.install4j.api.update.UpdateDescriptorEntry;
import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppConfig;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Task used by the update check action
 */
final class UpdateCheckTask2 implements Runnable {
	/**
	 * Default constructor
	 */
	UpdateCheckTask2(final CheckUpdatesAction checkUpdatesAction) {
		super();
	}

	/** {@inheritDoc} */
	@Override
	public final void run() {
		// Captured before the check so a failed check can restore it. The new time is stored only
		// after a descriptor is fetched, and each failure path puts the old value back so the next
		// run checks again.
		final long lastUpdateRun = AppContext.getApplicationProperties().getLastUpdateRun();
		// attempt to check for updates
		try {
			MainActions.LOG.debug(AppContext.getMessages().getMessage(
					"updater.checking"));

			// Check for updates
			final UpdateDescriptor updateDescriptor = UpdateChecker
					.getUpdateDescriptor(AppConfig.UPDATE_URL,
							ApplicationDisplayMode.UNATTENDED);
			// check for any new update
			final UpdateDescriptorEntry possibleUpdate = updateDescriptor
					.getPossibleUpdateEntry();

			// Save last attempt
			AppContext.getApplicationProperties().setLastUpdateRun(
					System.currentTimeMillis());

			// See if there is no new update
			if (possibleUpdate == null) {
				// With no newer entry the user is told the application is current, and nothing is
				// launched.
				Dialogs
						.showMessage(0,
								AppContext.getMessages().getMessage(
										"updater.updatetitle", "Save-N-Sync"),
										AppContext.getMessages().getMessage(
											"updater.appisuptodate", "Save-N-Sync"));
				return;
			}

			// A new update is available, ask the user if they want to install
			final boolean install = Dialogs.confirmFrame(AppContext
					.getMainWindow(), AppContext.getMessages().getMessage(
					"updater.updatetitle", "Save-N-Sync"), AppContext.getMessages().getMessage(
							"updater.updateavailable", "Save-N-Sync"));

			// See if they want to install, if so attempt to exit
			// the application so the install can occur
			if (install) {
				// The updater is launched only when the application agrees to exit; a refused exit
				// skips the install.
				if (AppContext.confirmExit(false)) {
					ApplicationLauncher.launchApplication("738", null, true,
							new LauncherCallback());
				}
			}
		} catch (final FileNotFoundException e) {
			// No update descriptor was found
			final String message = AppContext.getMessages().getMessage(
					"updater.error");
			// A missing descriptor is only logged, with no dialog, unlike other I/O errors. This
			// catch must stay before IOException, of which it is a subclass.
			MainActions.LOG.error(message);
			// Revert so the next run will occur again
			AppContext.getApplicationProperties().setLastUpdateRun(
					lastUpdateRun);
			return;
		} catch (final IOException e) {
			// Other I/O failures are shown to the user and logged.
			Dialogs.showMessage(2, AppContext.getMessages().getMessage(
					"updater.updatetitle", "Save-N-Sync"),
			AppContext.getMessages().getMessage(
			"updater.error"));
			MainActions.LOG.error(AppContext.getMessages().getMessage(
					"updater.error"));

			// Revert so the next run will occur again
			AppContext.getApplicationProperties().setLastUpdateRun(
					lastUpdateRun);
			return;
		} catch (final UserCanceledException e) {
			// A user cancel is logged and the timestamp reverted without showing a dialog.
			MainActions.LOG.error(AppContext.getMessages().getMessage(
					"updater.error"));

			// Revert so the next run will occur again
			AppContext.getApplicationProperties().setLastUpdateRun(
					lastUpdateRun);
		}
	}
}
