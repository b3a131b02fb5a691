package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.support.BrowserUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the Amazon Web Services home page in the browser.
 */
final class OpenAwsHomeListener implements ActionListener {
	OpenAwsHomeListener(MainFrameController owner) {
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		BrowserUtil.openUrl("http://aws.amazon.com");
	}
}
