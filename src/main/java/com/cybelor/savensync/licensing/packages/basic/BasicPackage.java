package com.cybelor.savensync.licensing.packages.basic;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.licensing.LicenseContentFactory;
import com.cybelor.savensync.licensing.LicenseManager2;
import com.cybelor.savensync.licensing.LicensePackageBase;

import de.schlichtherle.license.LicenseContent;

import java.util.prefs.Preferences;

/**
 * Basic license package.
 */
public final class BasicPackage extends LicensePackageBase {
	/** Display name of this package. */
	@Override
	public final String b() {
		return "Basic Package";
	}

	/** Preferences node of this package. */
	@Override
	public final Preferences a() {
		// The user node is used while the application is exiting and the system node otherwise.
		// Both are keyed by this class's package.
		if (AppContext.isExiting())
			return Preferences.userNodeForPackage(this.getClass());
		else
			return Preferences.systemNodeForPackage(this.getClass());
	}

	/** Default license content: 15 days, standard feature set. */
	@Override
	public final LicenseContent d() {
		// The trial length must match f(), which also returns 15.
		return LicenseContentFactory.createLicenseContent(15, false);
	}

	/** Registers this package's preferences with the license manager. */
	@Override
	public final void e() {
		// Uses the node from a(), so which node is registered depends on the exiting state at call
		// time.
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
		return 15;
	}

	/** Whether this is a trial. */
	@Override
	public final boolean g() {
		return false;
	}
}
