/*
 * Builds a support archive on a background thread. It posts a progress task with a cancel trigger
 * to the event thread, then zips the configuration file, the project file and log files under the
 * base directory to the desktop. The finally block closes the owner's progress display. Unless the
 * run was cancelled, it reports success once zipFiles has set filePath, or else deletes any
 * partial archive and reports failure. A cancelled run deletes the archive without a message.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.config.AppBootstrap;
import com.cybelor.savensync.config.AppConfig2;
import com.cybelor.savensync.config.ProjectRegistry;
import com.cybelor.savensync.support.SupportArchive;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

final class SupportFileThread extends Thread {


	SupportFileThread(SupportFileGenerator generator) {
		super();
		this.owner = generator;
	}



	/**
	 * Read in the finally block to choose between reporting the result and deleting the archive
	 * without a message.
	 */
	boolean cancelled = false;
	/**
	 * Stays empty unless zipFiles returns. The finally block uses it to tell success from failure.
	 */
	private String filePath = "";

	public final void run() {
		try {
			ZipCancelTrigger cancelTrigger = new ZipCancelTrigger(this);
			SwingUtilities.invokeLater(new ZipProgressTask(this, cancelTrigger));
			Map<String,String> files = new HashMap<String,String>();
			// Keys are full paths and values are bare file names, so "/data/app.cfg" maps to
			// "app.cfg".
			files.put(AppConfig2.getInstance().getConfigFilePath(), new File(AppConfig2.getInstance().getConfigFilePath()).getName());
			files.put(ProjectRegistry.getInstance().getFileName(), new File(ProjectRegistry.getInstance().getFileName()).getName());
			Map logFiles = SupportArchive.collectFiles(AppBootstrap.getBaseDirectory().getAbsolutePath(), "log", SupportArchive.excludedNames, files);
			filePath = SupportArchive.zipFiles(logFiles, SupportArchive.getDesktopPath(), SupportArchive.createSupportArchiveName());
			// keeps the progress display visible for a moment
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
		} catch (Exception e) {
			
			owner.progressDialog.close();
			SupportFileGenerator.log.error(e);
			Dialogs.showAppMessage(2, "Unable to create Support File at [" + "" + filePath + "]." + " (" + e.getMessage() + ")");			
		} finally {
			
			owner.progressDialog.close();
			if (!cancelled) {
				if (filePath != "") {
					owner.progressDialog.close();
					Dialogs.showAppMessage(0, "Support File successfull created at [" + "" + filePath + "]." + "");
				} else
				 {
					
					owner.progressDialog.close();
					// The archive name is computed again here instead of taken from filePath, so
					// cleanup finds the file only if createSupportArchiveName returns the same
					// name as before.
					File supportFile = new File(SupportArchive.getDesktopPath(), SupportArchive.createSupportArchiveName());
					String tmp = "Unable to create Support File [" + "" + supportFile.getAbsolutePath() + "].";
					if (supportFile.exists()) {
						SupportFileGenerator.log.debug("Cleaning up Support File [" + "" + supportFile.getAbsolutePath() + "]..." + "");
						supportFile.delete();
					}
					Dialogs.showAppMessage(2, tmp);
				}
			} else {
				
				File supportFile = new File(SupportArchive.getDesktopPath(), SupportArchive.createSupportArchiveName());
				if (supportFile.exists()) {
					SupportFileGenerator.log.debug("Cleaning up Support File [" + "" + supportFile.getAbsolutePath() + "]..." + "");
					supportFile.delete();
				}
			}
		}
	}


	final SupportFileGenerator owner;
}
