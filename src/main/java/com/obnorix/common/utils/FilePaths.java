/*
 * Static path helpers for extensions, file names, UNC and drive-rooted paths, local-path checks
 * and display formatting, built on Commons IO and Commons Lang.
 */
package com.obnorix.common.utils;

import java.io.File;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.SystemUtils;
import org.apache.commons.logging.LogFactory;

public class FilePaths {
    static {
        LogFactory.getLog(FilePaths.class);
    }

    private FilePaths() {}

    public static final String getExtension(String file) {
        if (file == null) {
            return "";
        }

        // For "archive.tar.gz" the last dot gives "gz"; a name without a dot yields "".
        int dotPos = file.lastIndexOf(".");

        if (dotPos < 0) {
            return "";
        }

        if (dotPos + 1 > file.length()) {
            return "";
        }

        return file.substring(dotPos + 1).trim();
    }

    public static final String getFileName(String absPath) {
        return substringAfterLast(absPath, File.separator);
    }

    public static final String substringAfterLast(String value, String token) {
        if (value == null) {
            return "";
        }

        int delimPos = value.lastIndexOf(token);

        if (delimPos < 0) {
            return value;
        }
        
        // Skips one character past the match, so the token should be a single character: "a/b/c"
        // with "/" gives "c", and with no match the whole value returns.
        return value.substring(delimPos + 1);
    }

    public static boolean isUncPath(String path) {
        if (StringUtils.isEmpty(path)) {
            return false;
        }
        
        String prefix = FilenameUtils.getPrefix(path);

        // A UNC path such as "\\\\server\\share\\x" has a prefix starting with two backslashes.
        if ((prefix != null) && prefix.startsWith("\\\\")) {
            return true;
        }
        
        return false;
    }

    public static boolean isDriveRooted(String path) {
        if (StringUtils.isEmpty(path)) {
            return false;
        }
        
        String prefix = FilenameUtils.getPrefix(path);

        // A drive prefix such as C:\
        if ((prefix != null) && (prefix.length() == 3)) {
            // "C:\\data" passes, while "C:/data" fails the backslash test and a bare "C:" fails
            // the length test.
            if (Character.isLetter(prefix.charAt(0))
              && (prefix.charAt(1) == ':')
              && (prefix.charAt(2) == '\\')) {
                return true;
            }
            
            return false;
        }
        
        return false;
    }

    /**
     * A path rooted on this machine: a drive such as C:\ or, off Windows, an absolute path.
     */
    public static boolean isLocalPath(String path) {
        if (isDriveRooted(path)) {
            return true;
        }

        // On Windows only drive-rooted paths count, so "/tmp" is local only elsewhere.
        return !SystemUtils.IS_OS_WINDOWS && StringUtils.isNotEmpty(path) && path.startsWith("/");
    }

    /**
     * A local path whose drive or root exists.
     */
    public static boolean isValidLocalPath(String path) {
        // Only the root is checked, so "/no/such/dir" is valid wherever "/" exists.
        return isLocalPath(path) && new File(FilenameUtils.getPrefix(path)).exists();
    }

    /**
     * The path as it is shown to the user, with this system's separators.
     */
    public static String formatPath(String path) {
        // Null or empty input gives "" instead of null.
        return StringUtils.isEmpty(path) ? "" : FilenameUtils.separatorsToSystem(path);
    }
}
