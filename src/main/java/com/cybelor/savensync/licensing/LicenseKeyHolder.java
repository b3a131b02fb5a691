package com.cybelor.savensync.licensing;

/**
 * Cipher parameter of the license packages. It holds no password: no vendor key exists for this build,
 * and none is made.
 */
public final class LicenseKeyHolder {
}
