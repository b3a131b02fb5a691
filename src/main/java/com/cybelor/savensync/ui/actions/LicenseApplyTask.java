/*
 * Removes one license. The license is uninstalled through LicenseManager, LicenseManager2 is
 * refreshed, and only then is the row dropped from the dialog's license model. An exception in
 * either manager call therefore leaves the row in place.
 */
package com.cybelor.savensync.ui.actions;

import de.schlichtherle.license.LicenseContent;

import com.cybelor.savensync.licensing.LicenseManager;
import com.cybelor.savensync.licensing.LicenseManager2;

final class  LicenseApplyTask implements Runnable {

	private LicenseDialogController owner;
	private LicenseContent license;
	
	LicenseApplyTask(LicenseDialogController caller, LicenseContent licContent) {
		this.owner = caller;
		this.license = licContent;
	}
	
	@Override
	public final void run() {
		LicenseManager.getInstance().uninstall(license);
		LicenseManager2.getInstance().refresh();
        this.owner.licenseModel.removeLicense(license);
		
	}

}
