/*
 * Opens a URL in the default browser through BrowserLauncher, skipping null or empty input and
 * logging any failure instead of throwing, and reveals a file path through install4j's Util.
 */
package com.cybelor.savensync.support;

import com.install4j.api.Util;

import edu.stanford.ejalbert.BrowserLauncher;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BrowserUtil {

	private static final Log LOG = LogFactory.getLog(BrowserUtil.class.getName());
	
	public static void openUrl(String url) {
		try {
			if (! StringUtils.isEmpty(url)) {
					new BrowserLauncher().openURLinBrowser(url);
			}
		} catch (Exception e) {
			LOG.error(e);
		}
	}
	
	public static void showInFolder(final String filePath) {
		Util.showPath(filePath);
	}
}
