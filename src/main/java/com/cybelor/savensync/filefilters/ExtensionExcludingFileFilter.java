/*
 * File filter for directory walks that keeps directories and any file whose extension equals the
 * configured one exactly. A name in the exclusion set is rejected first, even if it is a
 * directory. The no-argument form matches "log" and excludes nothing.
 */
package com.cybelor.savensync.filefilters;

import java.io.File;
import java.io.FileFilter;
import java.util.Set;

import org.apache.commons.io.FilenameUtils;

public final class ExtensionExcludingFileFilter implements FileFilter {

    private String extension = "log";
    private Set excludedNames = null;

    public ExtensionExcludingFileFilter() {
    }

    public ExtensionExcludingFileFilter(String extension, Set excludedNames) {
        this.extension = extension;
        this.excludedNames = excludedNames;
    }

    @Override
    public final boolean accept(File pathname) {
        if (excludedNames != null && excludedNames.contains(pathname.getName())) {
            return false;
        }
        if (pathname.isDirectory()) {
            return true;
        }

        // The comparison is case-sensitive. For example, "app.log" passes and "app.LOG" does not,
        // and a name with no extension yields "", which never matches "log".
        return extension.equals(FilenameUtils.getExtension(pathname.getName()));
    }
}
