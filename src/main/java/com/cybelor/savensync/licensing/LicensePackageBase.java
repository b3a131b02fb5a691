package com.cybelor.savensync.licensing;

import de.schlichtherle.license.h;

/**
 * Base class for license packages. Supplies the default parameter objects.
 */
public abstract class LicensePackageBase implements de.schlichtherle.license.a.a {
    /**
     * Creates the default key store parameters; subclasses may override this.
     */
    @Override
    public h c() {
        // Returns a new instance on every call.
        return new DefaultKeyStoreParam();
    }

    /**
     * i() and j() are final, so every package shares them; only c() can be overridden.
     */
    @Override
    public final LicenseKeyHolder i() {
        return new LicenseKeyHolder();
    }

    @Override
    public final h j() {
        return new FtpKeyStoreParam();
    }
}
