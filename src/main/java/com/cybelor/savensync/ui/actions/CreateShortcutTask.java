/*
 * Checks the shortcut options panel and creates a desktop shortcut that launches the bundled
 * executable with the current project file and the flags chosen in the panel. An unchecked
 * shortcut box just closes the panel; an empty name shows a message and keeps it open. A shortcut
 * with the same name is replaced only after the user confirms and the old one is deleted. The
 * panel closes when the box is unchecked or after createDesktopShortcut is called; every other
 * early return leaves it open.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppBootstrap;
import com.cybelor.savensync.support.ShortcutUtil;

import java.io.File;

import javax.swing.JOptionPane;

/**
 * Creates the shortcut if necessary.
 *
 */
final class CreateShortcutTask implements Runnable {

    private DeferredPanelListener owner;

    CreateShortcutTask(DeferredPanelListener d) {
        owner = d;
    }

    public final void run() {
        // check if a shortcut is to be created
        if (!owner.panel.panel.desktopShortcutBox.isSelected()) {
            owner.panel.close();
            return;
        } else if ("".equals(owner.panel.panel.shortcutNameField.getText())) {
            Dialogs.showAppMessage(JOptionPane.INFORMATION_MESSAGE, "Please enter a valid shortcut name.");
            return;
        }

        String exe = new File(AppBootstrap.getWorkingDirectory().getAbsolutePath(), "Save-N-Sync.exe")
                .getAbsolutePath();
        // The trailing false is passed the same way to the exists, delete and create calls.
        boolean exists = ShortcutUtil.desktopShortcutExists(owner.panel.panel.shortcutNameField.getText(), false);

        // see if a shortcut already exists
        if (exists) {
            // Declining leaves the panel open and the existing shortcut untouched.
            if (!Dialogs.confirmDialog(owner.panel.dialog, "A shortcut by that name already exists. Would you like to replace it?")) {
                return;
            } else {
                // If the old shortcut cannot be removed, the task stops with only a debug log and
                // no message to the user.
                if (!ShortcutUtil.deleteDesktopShortcut(owner.panel.panel.shortcutNameField.getText(), false)) {
                    DesktopShortcutOptions.log.debug("unable to remove desktop item");
                    return;
                }
            }
        }

        StringBuilder params = new StringBuilder();

        // only create the shortcut if it is enabled
        if (owner.panel.panel.desktopShortcutBox.isSelected()) {
            // Example: for project file work.sns with auto-run, run scan and run minimized
            // selected, params becomes -0 "work.sns" -a -m.
            params.append("-0 \"").append(AppContext.getProjectDocument().getFileName()).append("\"");

            if (owner.panel.panel.autoRunBox.isSelected()
                    && owner.panel.panel.runScanButton.isSelected()) {
                params.append(" -a");
            }

            if (owner.panel.panel.autoRunBox.isSelected()
                    && owner.panel.panel.runScheduleButton.isSelected()) {
                params.append(" -as");
            }

            if (owner.panel.panel.autoRunBox.isSelected()
                    && owner.panel.panel.runMinimizedBox.isSelected()) {
                params.append(" -m");
            }

            // Unlike the three flags above, -z does not depend on autoRunBox.
            if (owner.panel.panel.runScanButton.isSelected()
                    && owner.panel.panel.quitWhenFinishedBox.isSelected()) {
                params.append(" -z");
            }

            ShortcutUtil.createDesktopShortcut(
                    exe,
                    owner.panel.panel.shortcutNameField.getText(),
                    "Save-N-Sync" + " - " + AppContext.getProjectDocument().getFileName(),
                    new File(AppBootstrap.getImagesDirectory(), "sns.ico").getAbsolutePath(),
                    params.toString(),
                    false);
        }

        owner.panel.close();
    }
}
