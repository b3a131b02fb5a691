package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.support.BrowserUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the Amazon S3 home page in the browser.
 */
final class OpenS3HomeListener implements ActionListener {
	OpenS3HomeListener(MainFrameController owner) {
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		BrowserUtil.openUrl("http://aws.amazon.com/s3");
	}
}
