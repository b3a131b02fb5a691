/*
 * Applies the startup options dialog: it creates, replaces or removes the login shortcut that
 * launches the executable, then closes the dialog. When startup handling is on, an existing
 * shortcut is removed, asking first where the choice calls for it, depending on whether the
 * shortcut belongs to the open project. A new shortcut is made only when launching the current
 * project is selected, with command arguments built from the checkboxes. The chosen project and
 * its arguments are then saved to the application properties.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppBootstrap;
import com.cybelor.savensync.support.ShortcutUtil;

import java.io.File;

final class StartupShortcutTask implements Runnable {
	private StartupSetListener owner;
	StartupShortcutTask(StartupSetListener owner) {
		this.owner = owner;
	}
	public final void run() {
		if (owner.startupEnabled) {
			// With neither disable nor launch-current selected there is nothing to change, so the
			// dialog simply closes.
			if (!owner.controller.optionsPanel.disableStartupRadio.isSelected() && !owner.controller.optionsPanel.launchCurrentProjectRadio.isSelected()) {
				owner.controller.close();
				return;
			}
			
			File execFile = new File(AppBootstrap.getWorkingDirectory().getAbsolutePath(), "Save-N-Sync.exe");
			String filePath = execFile.getAbsolutePath();
			
			// check to see if the shortcut already exists
			if (ShortcutUtil.startupShortcutExists(filePath, true)) {
				String syncFile = AppContext.getApplicationProperties().getProjectToRunAtStartup();
				boolean remove = false;
				// The shortcut belongs to the open project: the user is asked only when disabling,
				// and otherwise the old shortcut is removed without asking so it can be recreated.
				if (syncFile.equals(AppContext.getProjectDocument().getFileName())) {
					if (owner.controller.optionsPanel.disableStartupRadio.isSelected()) {
						if (!Dialogs.confirmDialog(owner.controller.dialog,
								"Would you like to remove the shortcut that already exists?")) {
							owner.controller.close();
							return;
						}
					}
					remove = true;
				} else {
					// The shortcut belongs to another project, so the user is asked before it is
					// replaced or removed.
					if (owner.controller.optionsPanel.launchCurrentProjectRadio.isSelected()) {
						if (Dialogs.confirmDialog(owner.controller.dialog,
								"A login shortcut already exists. Would you like to replace it?")) {
							remove = true;
						} else remove = false;
					} else {
						if (Dialogs.confirmDialog(owner.controller.dialog,
								"Would you like to remove the shortcut that already exists?")) {
							remove = true;
						} else remove = false;
					}	
				}
				
				// If removal is declined or fails, the method returns without closing the dialog.
				if (remove) {
					if (!ShortcutUtil.deleteStartupShortcut(filePath, true)) {
						StartupOptionsDialog.log.debug("unable to remove startup item");
						return;
					}
				} else return;
			}
			
			StringBuilder commandArguments = new StringBuilder();
			// Example: with run automatically, scan, minimized and quit selected, the arguments
			// are -0 "file" -a -m -z.
			if (owner.controller.optionsPanel.launchCurrentProjectRadio.isSelected()) {
				commandArguments.append("-0 \"");
				commandArguments.append(AppContext.getProjectDocument().getFileName());
				commandArguments.append("\"");
				if (owner.controller.optionsPanel.runAutomaticallyCheckBox.isSelected() && owner.controller.optionsPanel.runScanRadio.isSelected()) {
					commandArguments.append(" -a");
				}
				if (owner.controller.optionsPanel.runAutomaticallyCheckBox.isSelected() && owner.controller.optionsPanel.runByScheduleRadio.isSelected()) {
					commandArguments.append(" -as");
				}
				if (owner.controller.optionsPanel.runAutomaticallyCheckBox.isSelected() && owner.controller.optionsPanel.runMinimizedCheckBox.isSelected()) {
					commandArguments.append(" -m");
				}
				if (owner.controller.optionsPanel.runScanRadio.isSelected() && owner.controller.optionsPanel.quitWhenFinishedCheckBox.isSelected()) {
					commandArguments.append(" -z");
				}
				String label = "Save-N-Sync - " + AppContext.getProjectDocument().getFileName();
				File iconFile = new File(AppBootstrap.getImagesDirectory(), "sns.ico");
				ShortcutUtil.createStartupShortcut(filePath, label, iconFile.getAbsolutePath(), commandArguments.toString(), true);
				
				// The stored project name is what a later run compares against to tell whether the
				// shortcut belongs to the open project.
				AppContext.getApplicationProperties().setProjectToRunAtStartup(AppContext.getProjectDocument().getFileName());
				AppContext.getApplicationProperties().setStartupOptions(commandArguments.toString());
			}
		}
		// When disabling, any old shortcut was removed above and no new one is made.
		owner.controller.close();
	}
}
