package com.cybelor.savensync.licensing.packages.smb;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.licensing.LicensePackageBase;

import de.schlichtherle.license.LicenseContent;
import de.schlichtherle.license.h;

import java.util.prefs.Preferences;

/**
 * Standard license package.
 */
public final class StandardPackage extends LicensePackageBase {
	/** Display name of this package. */
	@Override
	public final String b() {
		return "Standard Package";
	}

	/** Preferences node of this package. */
	@Override
	public final Preferences a() {
		if (AppContext.isExiting())
			return Preferences.userNodeForPackage(this.getClass());
		else
			return Preferences.systemNodeForPackage(this.getClass());
	}
	
	@Override
	public final h c() {
		// Delegates unchanged to the base key store parameters, and being final it pins that
		// choice.
		return super.c();
	}

	/** No default license content. */
	@Override
	public final LicenseContent d() {
		// Callers must cope with null, because this package supplies no default content.
		return null;
	}

	/**
	 * Nothing is registered, unlike the packages that build default content.
	 */
	@Override
	public final void e() {
	}

	@Override
	public final void h() {
	}

	/** Number of days the license is valid. */
	@Override
	public final int f() {
		// Fixed at one day, and d() creates no content to carry it.
		return 1;
	}

	/** Whether this is a trial. */
	@Override
	public final boolean g() {
		return false;
	}
}
