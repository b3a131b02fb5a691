/*
 * Asks the user to confirm, then clears the stored recent source, target and project paths and
 * refreshes the recent-projects list in the main window.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener used to clear recent paths
 */
final class ClearRecentListener implements ActionListener {

    private OptionsDialog dialog;

    ClearRecentListener(OptionsDialog dialog) {
	this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
	String confirm = AppContext.getMessages().getMessage(
		"gui.appoptions.clearrecent.confirmation",
		"Project".toLowerCase());
	// The options dialog's window is the parent of the confirmation prompt; if the user declines,
	// no list is cleared and nothing is refreshed.
	if (Dialogs.confirmDialog(dialog.dialog, confirm)) {
	    AppContext.getApplicationProperties()
		    .clearRecentSourceAndTargetPaths();
	    AppContext.getApplicationProperties().clearRecentProjectPaths();
	    MainFrameController.getInstance().refreshRecentProjects();
	}
    }
}
