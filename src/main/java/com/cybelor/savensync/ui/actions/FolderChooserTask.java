/*
 * Lets the user pick a license file starting in the application base directory, writes its
 * absolute path into the given text field, then refreshes the license dialog buttons.
 */
package com.cybelor.savensync.ui.actions;

import org.apache.commons.lang.StringUtils;
import com.cybelor.savensync.config.AppBootstrap;
import com.cybelor.savensync.filefilters.LicenseFileFilter;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JTextField;

final class FolderChooserTask implements Runnable {
	private LicenseDialogController owner;
	private JTextField field;
	FolderChooserTask(LicenseDialogController owner, JTextField field) {
		this.owner = owner;
		this.field = field;
	}
	
	public final void run() {
		JFileChooser fc = new JFileChooser(AppBootstrap.getBaseDirectory().getAbsolutePath());
		// Directories cannot be chosen, and LicenseFileFilter limits which files are listed.
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.setFileFilter(new LicenseFileFilter());
        // showOpenDialog is modal, parented on the license dialog, and blocks until the chooser
        // closes.
        int retVal = fc.showOpenDialog(owner.dialog);
        if (retVal == JFileChooser.APPROVE_OPTION) {
        	File f = fc.getSelectedFile();
            if (!StringUtils.isEmpty(f.getAbsolutePath())) {
            	field.setText(f.getAbsolutePath());
            }
            // Buttons are refreshed after any approved choice, even when the field text was not
            // changed.
            owner.updateButtons();
        }
	}
}
