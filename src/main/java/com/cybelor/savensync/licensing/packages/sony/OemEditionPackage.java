package com.cybelor.savensync.licensing.packages.sony;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppConfig;
import com.cybelor.savensync.licensing.LicenseContentFactory;
import com.cybelor.savensync.licensing.LicenseManager2;
import com.cybelor.savensync.licensing.LicensePackageBase;

import de.schlichtherle.license.LicenseContent;

import java.util.prefs.Preferences;

/**
 * Partner edition license package.
 */
public final class OemEditionPackage extends LicensePackageBase {
	/** Display name of this package. */
	@Override
	public final String b() {
		return "Partner Edition";
	}

	/** Preferences node of this package. */
	@Override
	public final Preferences a() {
		if (AppContext.isExiting())
			return Preferences.userNodeForPackage(this.getClass());
		else
			return Preferences.systemNodeForPackage(this.getClass());
	}

	/** Default license content: 90 days, partner edition feature set. */
	@Override
	public final LicenseContent d() {
		// Ninety days with the partner feature set, which means no schedules, no VSS and no
		// real-time detection. The value must match f().
		return LicenseContentFactory.createLicenseContent(90, true);
	}

	/** Registers this package's preferences with the license manager. */
	@Override
	public final void e() {
		LicenseManager2.getInstance().register(a());
	}

	/** Unregisters this package's preferences from the license manager. */
	@Override
	public final void h() {
		LicenseManager2.getInstance().unregister(a());
	}

	/** Number of days the license is valid. */
	@Override
	public final int f() {
		return 90;
	}

	/** Whether this is a trial: only in the partner build when registered. */
	@Override
	public final boolean g() {
		// Outside the partner build this is always false, whatever the registration state.
		if (AppConfig.OEM_BUILD) {
			// Registration is checked on the node from a(), so it must be the same node e()
			// registered.
			if (LicenseManager2.getInstance().isRegistered(a()))
				return true;
			else
				return false;
		}
		return false;
	}
}
