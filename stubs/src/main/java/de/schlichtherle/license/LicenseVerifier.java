// Stand-in for TrueLicense (de.schlichtherle.license): the verification of a licence key. No vendor key
// exists here and none is made, so it refuses every key.
package de.schlichtherle.license;

import java.security.GeneralSecurityException;

/**
 * Verifies a licence key and returns the content it carries.
 */
public final class LicenseVerifier {
	private LicenseVerifier() {
	}

	/**
	 * @param key the licence key as read from a licence file or from the store
	 * @return the content of the key, once its signature is verified
	 * @throws GeneralSecurityException always: there is no vendor key to verify a signature with
	 */
	public static LicenseContent verify(byte[] key) throws GeneralSecurityException {
		throw new GeneralSecurityException("The license key cannot be verified: no vendor key is available.");
	}
}
