package com.cybelor.savensync.licensing;

import de.schlichtherle.license.h;

/**
 * Key store parameter of the license packages' licenses. It names no key store: no vendor key exists
 * for this build, and none is made.
 */
public final class DefaultKeyStoreParam implements h {
}
