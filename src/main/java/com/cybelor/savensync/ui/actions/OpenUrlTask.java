/*
 * Runnable that passes its stored string to BrowserUtil.showInFolder when run; the calling action
 * is not kept.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.support.BrowserUtil;

final class OpenUrlTask implements Runnable {

	private String url;

	OpenUrlTask(ShowLogsAction caller, String url) {
		this.url = url;
	}

	@Override
	public final void run() {
		BrowserUtil.showInFolder(this.url);
	}
}
