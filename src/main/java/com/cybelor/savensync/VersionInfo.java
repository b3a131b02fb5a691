package com.cybelor.savensync;

import de.schlichtherle.a.a;

import org.apache.commons.lang.StringUtils;

/**
 * Reads version information from the application jar file.
 */
public class VersionInfo {

    /**
     * Built once at class load and used when the package has no implementation version.
     */
    private static final String fallbackVersion =
           new a(new long[] {
    		      -7024997486863166134L, 3270056479701478912L,
    		}).toString();

    /**
     * Retrieves the version from the package's implementation version, or the
     * built-in fallback when there is none.
     */
    public static String getVersion() {
        Package pack = VersionInfo.class.getPackage();
        // The package or its implementation version may be missing, in which case the fallback
        // applies.
        String version = ((pack != null) && (pack.getImplementationVersion() != null))
                         ? pack.getImplementationVersion()
                         : fallbackVersion;

        // Keep only the part before the first space
        version = StringUtils.substringBefore(version, " ");

        // A value that starts with a space, e.g. " 1.2", becomes "" and is returned as null.
        return StringUtils.trimToNull(version);
    }

    /**
     * Retrieves the version with up to two trailing dot-separated levels removed.
     *
     * @return The base package name.
     */
    public static String getBasePackage() {
        // basePackage is never assigned, so the version is always the starting value.
        String basePackage = null;

        // Start from the version
        String packageData =
        	StringUtils.isEmpty(basePackage) ? getVersion() : basePackage;

        // Trim off up to two trailing levels while more than one period remains
        if( StringUtils.countMatches( packageData, "." ) > 1 )
        {
            packageData = StringUtils.substringBeforeLast( packageData, "." );

            if( StringUtils.countMatches( packageData, "." ) > 1 )
            {
                packageData = StringUtils.substringBeforeLast( packageData, "." );
            }
        }

        return packageData;
    }

    /**
     * Retrieves the part before the first period of the given name, or of the
     * version when the name is empty.
     *
     * @return The root package name.
     */
    public static String getRootPackage(String gApp) {
        // An empty or null name falls back to the version; "2.1.0" gives "2", and a name without a
        // period is returned whole.
        String rootPackage = StringUtils.isEmpty(gApp) ? getVersion() : gApp;
        if (StringUtils.countMatches(rootPackage, ".") >= 1) {
            rootPackage = StringUtils.substringBefore(rootPackage, ".");
        }
        return rootPackage;
    }
    
}
