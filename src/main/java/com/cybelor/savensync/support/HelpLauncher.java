/*
 * Opens the application help. On Windows with a base directory that is not a UNC path, it first
 * launches hh.exe on the compiled help file, optionally at a topic. If that file is missing or the
 * launch throws, it logs the problem and falls back to an HTML page in the docs directory, which
 * it opens in the browser. A missing HTML index page ends in a FileNotFoundException, which
 * Lombok's @SneakyThrows lets propagate without a throws clause.
 */
package com.cybelor.savensync.support;

import com.obnorix.common.utils.FilePaths;
import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppBootstrap;

import java.io.File;
import java.io.FileNotFoundException;

import lombok.SneakyThrows;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.SystemUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HelpLauncher {
	private static final Log LOG = LogFactory.getLog(HelpLauncher.class.getName());

	/**
	 * Chosen once, when the class is initialised, from AppContext.isExiting(). Later changes to
	 * that flag do not change the file name used here.
	 */
	private static final String helpFileName = (AppContext.isExiting() ? "Save-N-Sync_Sony.chm" : "Save-N-Sync.chm");
	
	/**
	 * 
	 * @param helpID if it's empty, open the default help index page.
	 */
	@SneakyThrows
	public static void openHelp(String helpID) {
		// A null base directory falls back to the current working directory.
		String baseDir = AppBootstrap.getBaseDirectory() == null ? "." : AppBootstrap.getBaseDirectory().getAbsolutePath();

		// If Windows, try to open the compiled help file
		if (SystemUtils.IS_OS_WINDOWS && !FilePaths.isUncPath(baseDir)) {
			String filePath = FilenameUtils.concat(baseDir, helpFileName); // from base directory
			File file = toHelpFile(filePath);
			if (file.exists()) {
				try {
					String[] execArr = new String[2];
					execArr[0] = "hh.exe";
					// hh.exe accepts file::/topic to open a given page. For helpID intro.htm the
					// argument becomes the .chm path followed by ::/intro.htm, and an empty helpID
					// opens the file's default page.
					execArr[1] = filePath + (StringUtils.isEmpty(helpID) ? "" : "::/" + helpID);
					Runtime.getRuntime().exec(execArr);
					return;
				} catch (Throwable e) {
					LOG.error(e);
				}
			} else {
				LOG.error(AppContext.getMessages().getMessage("help.dne", filePath));
			}
		}

		// Try to open it from the doc directory as html file
		{
			String baseDocDir = AppBootstrap.getDocsDirectory() == null ? "." : AppBootstrap.getDocsDirectory()
					.getAbsolutePath();
			String filename = FilenameUtils.concat(baseDocDir, "Save-N-Sync.html");
			File file = toHelpFile(filename);
			if (file.exists()) {
				if (!StringUtils.isEmpty(helpID)) {
					// Existence is checked only for the index page. The topic id is lower-cased
					// and resolved under the docs directory without a check of its own.
					filename = FilenameUtils.concat(baseDocDir, helpID.toLowerCase()); // relative to the doc directory
				}
				try {
					file = new File(filename);
          String filenamePath = file.getAbsolutePath();
          if (filenamePath.startsWith("/")) {
            filenamePath = "file://" + filenamePath;
          }
          BrowserUtil.openUrl(filenamePath);
					return;
				} catch (Exception e) {
					LOG.error(e);
				}
			} else {
				LOG.error(AppContext.getMessages().getMessage("help.dne", filename));
			}
			throw new FileNotFoundException(filename);

		}
	}

	// Drop the anchor starting at the last hash char.
	private static File toHelpFile(String filePath) {
		// For example docs/page.html#sec becomes docs/page.html, so an anchor in the path does not
		// make exists() fail.
		return new File(StringUtils.substringBeforeLast(filePath, "#"));
	}

	private HelpLauncher() {
		super();
	}
}
