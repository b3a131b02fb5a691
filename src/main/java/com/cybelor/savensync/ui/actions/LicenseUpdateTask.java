/*
 * Replaces a license in the controller's model. It removes the old content if one is given, adds
 * the new one, clears the license file field and refreshes the controller's buttons.
 */
package com.cybelor.savensync.ui.actions;

import de.schlichtherle.license.LicenseContent;

final class LicenseUpdateTask implements Runnable {

	private LicenseContent oldContent,newContent;
	private LicenseDialogController owner;

	/**
	 * @param owner
	 * @param param
	 * @param newContent2
	 */
	LicenseUpdateTask(LicenseDialogController owner, LicenseContent param,
			LicenseContent newContent2) {
		this.owner = owner;
		this.oldContent = param;
		this.newContent = newContent2;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		// A null old content turns the update into a plain addition with nothing to remove.
		if (oldContent != null) {
			owner.licenseModel.removeLicense(oldContent);
		}
		owner.licenseModel.addLicense(newContent);
		owner.dialog.licenseFileField.setText("");
		owner.updateButtons();
	}
}
