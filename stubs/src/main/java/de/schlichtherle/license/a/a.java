// Stand-in for TrueLicense (de.schlichtherle.license.a): the interface of a licence package.
package de.schlichtherle.license.a;

import de.schlichtherle.license.LicenseContent;
import de.schlichtherle.license.h;

import java.util.prefs.Preferences;

/**
 * A licence package: where its licence is kept, its subject and its trial.
 */
public interface a {
	/** @return the preferences node that keeps this package's licence */
	Preferences a();

	/** @return the subject: the name of the package that a licence must carry */
	String b();

	/** @return the key store that this package's licences are checked against */
	h c();

	/** @return the content of this package's trial licence, or null when it has no trial */
	LicenseContent d();

	/** Registers this package with the licence manager. */
	void e();

	/** @return the number of days the trial lasts */
	int f();

	/** @return true when this package's trial may be granted */
	boolean g();

	/** Unregisters this package from the licence manager. */
	void h();

	/** @return the cipher parameter that protects the stored licence */
	Object i();

	/** @return the key store of the trial licence */
	h j();
}
