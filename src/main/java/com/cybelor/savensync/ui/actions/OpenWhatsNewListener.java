package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.support.BrowserUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the page about what is new in this version in the browser.
 */
final class OpenWhatsNewListener implements ActionListener {
	OpenWhatsNewListener(MainFrameController owner) {
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		BrowserUtil.openUrl("http://www.foldermirror.example/whatsnew.html");
	}
}
