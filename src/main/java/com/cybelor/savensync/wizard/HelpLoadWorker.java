/*
 * SwingWorker that opens a help page through HelpLauncher in doInBackground. A
 * FileNotFoundException becomes a localized "no help yet" message that done() shows on the event
 * thread. Any other Throwable is only logged with its stack trace.
 */
package com.cybelor.savensync.wizard;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.support.HelpLauncher;
import com.cybelor.savensync.ui.actions.Dialogs;
import com.cybelor.syncengine.support.TextUtils;

import java.io.FileNotFoundException;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

/**
 * Worker to get help off of the EDT.
 */
final class HelpLoadWorker extends SwingWorker {
	///////////////////////////////////////////////////////////////////////////
	// FIELDS
	///////////////////////////////////////////////////////////////////////////
	private String helpPage;
	/**
	 * Set on the worker thread and read in done(), which SwingWorker runs after doInBackground has
	 * finished; it stays null on success, so no dialog appears.
	 */
	private String errorMessage = null;
	
	///////////////////////////////////////////////////////////////////////////
	// CONSTRUCTION
	///////////////////////////////////////////////////////////////////////////
	HelpLoadWorker(HelpAction action, String pageName) {
		this.helpPage = pageName;
	}
	
	
	///////////////////////////////////////////////////////////////////////////
	// SwingWorker OVERRIDES
	///////////////////////////////////////////////////////////////////////////
	@Override
	public final Object doInBackground() {
		// Throwable is caught because the exception is thrown without being declared, and Java
		// rejects a catch of a checked exception the try block does not declare.
		try {
			HelpLauncher.openHelp(helpPage);
		}
		catch (Throwable e) {
			// openHelp throws FileNotFoundException without declaring it
			if (e instanceof FileNotFoundException)
				errorMessage = AppContext.getMessages().getMessage("help.show.nohelpyet", "FileKeeper");
			else
				ProjectWizardHelper.LOG.error(TextUtils.getStackTrace(e));
		}
		// The result value is not used; done() reads errorMessage instead.
		return null;
	}
	
	@Override
	public final void done() {
		if (errorMessage != null)
			Dialogs.showMessage(JOptionPane.INFORMATION_MESSAGE, "Error Message", errorMessage);
	}
}
