/*
 * When the startup dialog's folder link is clicked, opens the folder returned by
 * ShortcutUtil.getStartupFolder(true) in the platform file browser.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.cybelor.savensync.support.BrowserUtil;
import com.cybelor.savensync.support.ShortcutUtil;

final class OpenFolderListener implements ActionListener {
	OpenFolderListener(StartupOptionsDialog dialog) {}

	@Override
	public final void actionPerformed(ActionEvent e) {
		BrowserUtil.showInFolder(ShortcutUtil.getStartupFolder(true));
	}
}
