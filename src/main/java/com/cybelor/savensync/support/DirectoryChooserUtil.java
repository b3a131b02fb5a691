/*
 * Shows a modal chooser for a single directory, starting at a given path, and returns the chosen
 * absolute path or an empty string.
 */
package com.cybelor.savensync.support;

import com.zfqjava.swing.JDirChooser;

import java.io.File;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Does not provide file remembering behavior between two sessions
 */

public final class DirectoryChooserUtil {
	public static String chooseDirectory(String lastSelectedDir, String title) {
		JDirChooser chooser = new JDirChooser();
		chooser.setSelectedFile(new File(lastSelectedDir));
		chooser.setMultiSelectionEnabled(false);
		chooser.setFileHidingEnabled(true);
		chooser.putClientProperty("JDirChooser.recursiveModeEnabled","true");

		String dialogTitle = title;
		Icon dialogIcon = UIManager.getIcon("OptionPane.informationIcon");
		int returnValue = chooser.showDialog(null, dialogTitle, null);

		// Code 0 means approved and 1 means cancelled. Any other code shows an error box and falls
		// through to the same empty result as a cancel.
		if (returnValue==0){ // approved
			return chooser.getSelectedFile().getAbsolutePath();
		} else if (returnValue==1){ // cancelled
			return "";
		} else {
			JOptionPane.showMessageDialog(null, "JDirChooser internal error occur!",
										  null, JOptionPane.ERROR_MESSAGE);
		}
		return "";
	}
		
}
