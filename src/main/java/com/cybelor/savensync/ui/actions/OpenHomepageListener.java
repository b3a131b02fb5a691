/*
 * Action listener that passes a fixed home page address to BrowserUtil.openUrl each time it fires,
 * without looking at the event.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.support.BrowserUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the product's home page in the browser.
 */
final class OpenHomepageListener implements ActionListener {
	OpenHomepageListener(MainFrameController owner) {
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		BrowserUtil.openUrl("http://www.foldermirror.example");
	}
}
