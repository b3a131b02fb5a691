/*
 * Starts creating a support file. This happens only when the current project is saved and the user
 * confirms, and then a SupportFileThread is started that reaches the progress display through this
 * object. If the project is unsaved, a message asks the user to save it first.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.config.ProjectRegistry;

import javax.swing.JFrame;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SupportFileGenerator {
	
	static final Log log = LogFactory.getLog(SupportFileGenerator.class.getName());

	
	/**
	 * Asks for confirmation, then generates a Support File in the background.
	 * */
	public final void generate(final JFrame parent) {
		if (ProjectRegistry.getInstance().isSaved()) {
           if (Dialogs.confirmAppFrame(parent, "Generating a Support File may take a few minutes. Do you want to continue?")) {
                if (progressDialog == null)
                    progressDialog = new ProgressDisplay(parent);
                SupportFileThread supportFileThread = new SupportFileThread(this);
                supportFileThread.start();
            }
		} else {
			Dialogs.showAppMessage(1, "Please save the current Project before generating a Support File.");
		}
	}
	
	/**
	 * Created on the first confirmed run and reused by every later thread.
	 */
	ProgressDisplay progressDialog = null;
}
