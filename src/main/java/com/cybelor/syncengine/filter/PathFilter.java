package com.cybelor.syncengine.filter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.vfs.FileObject;

/**
 * Exclude rules are checked first, and any match rejects. Then at least one include rule must
 * match. Only when both lists are empty does everything pass.
 */
public final class PathFilter
implements FileFilter2
{

    /**
     * List of wild card paths to include
     */
    private List includePatterns = new ArrayList();

    /**
     * List of wild card paths to exclude
     */
    private List excludePatterns = new ArrayList();

    /**
     * Case sensitivity
     */
    private boolean caseSensitive;

    /**
     * Flags defining the behavior of this class.
     *
     * CASE_SENSITIVITY = set when paths are matched without regard to case.
     *
     */
    private int flags;


    /**
     * Constructor to build a filter that only links up items that match the
     * specified included & excluded paths.
     *
     * @param include
     * @param exclude
     * @param caseSensitive
     */
    public PathFilter(List include, List exclude, boolean caseSensitive) {

        //Copy the include and exclude paths
        includePatterns.addAll(include);
        // Both lists are copied, so later changes to the caller's lists do not reach the filter;
        // passing a null list throws.
        excludePatterns.addAll(exclude);

        //Set the case sensitivity of the filter
        this.caseSensitive = caseSensitive;

        //Set the case sensitivity option
        if (!caseSensitive) {
            flags = flags | CASE_SENSITIVITY;
        }
    }

    /**
     * Leaves both lists empty and caseSensitive false, so both accept methods return true for
     * everything.
     */
    public PathFilter()
    {

    }
    /**
     * This method returns false if any of the following conditions are true:
     *
     * <ul>
     * <li>Path matches exclude pattern list</li>
     * <li>Path matches no entry of the include pattern list</li>
     * </ul>
     *
     * Technically, we could probably combine the pattern lists and just set
     * whether or not this is flagged as exclude.
     *
     * @param path        -- the path of the object
     * @param isDirectory -- specifies if this is the path to a directory.
     * @return true if the check passes.
     */
    private boolean matchesPath(String path, boolean isDirectory) {
        //Case Sensitivity
        if (!caseSensitive) {
            // When matching ignores case, both the path and each rule are upper-cased, so "*.txt"
            // also matches "A.TXT".
            path = path.toUpperCase();
        }

        for (Iterator iterator = excludePatterns.iterator(); iterator.hasNext();) {

            //Setup the String
            String rule = (String) iterator.next();
            if (!caseSensitive) {
                rule = rule.toUpperCase();
            }

            /**
             * Extension Checks
             *
             * Only files are excluded by extension; directories are not.
             */
            if (rule.startsWith("*.") && path.length() > rule.length()) {
                String ptn = rule.substring(2);
                String str = com.obnorix.common.utils.FilePaths.getExtension(path);
                if (!isDirectory) {

                    //Files are excluded if they have the correct extension.
                    if (str.equals(ptn)) return false;
                }
            }

            /**
             * Hidden Files & Folder Check
             *
             * We need to check for those files that are hidden in addition to
             * those that are specified by rule.
             */
            else if (rule.equals(".*") && path.length() > rule.length()) {
                // Excludes files and directories alike when the last segment starts with a dot,
                // e.g. "docs/.git" gives ".git".
                String str = com.obnorix.common.utils.FilePaths.substringAfterLast(path, "/");

                if (str.startsWith(".")) {
                    return false;
                }
            }

            /**
             * Backslash Checks for Windows;
             *
             * This method will check for rules that contain a backslash.
             * Currently, we need to convert any backslashes that were not
             * escaped by the user into a forward slash.
             */
            else if (rule.contains("\\")) {

                // Backslashes in the rule become forward slashes before the substring test, so
                // rule "a\b" excludes any path containing "a/b".
                if (path.contains(rule.replace("\\", "/"))) {
                    return false;
                }

            }

            /**
             * Relative file path match for those directories that are not
             * paths.
             */
            else if (path.contains(rule)) {
                return false;
            }

        }

        /**
         * WildCard Matches for files to sync.
         *
         * Here, we just switch it to see if path matches the given rule.  If so,
         * the include flag is set to true and we can exit the method.
         */

        if (includePatterns.isEmpty()) return false;

        // Only the exact entry "*" accepts everything; a pattern such as "**" goes through the
        // loop below instead.
        if (this.includePatterns.contains("*")) return true;

        for (Iterator iterator = includePatterns.iterator(); iterator.hasNext();) {

            //Setup the String
            String rule = (String) iterator.next();
            if (!caseSensitive) {
                rule = rule.toUpperCase();
            }

            /**
             * Directory and Extension Checks
             *
             * Based on whether or not the item is a directory, return true or
             * false.
             */
            if (rule.startsWith("*.")) {

                //Directories always match extension rules
                if (isDirectory) {
                    // A directory passes any extension rule, so include rules by extension never
                    // reject a directory.
                    return true;
                }

                //If file, get the extension and check it
                else {

                    //Handle Any File
                    if (rule.equals("*.*")) {
                        // "*.*" accepts only files that have a non-empty extension. A file without
                        // one returns false at once, so later include rules are never tried.
                        String str = com.obnorix.common.utils.FilePaths.getExtension(path);
                        if (str.equals("")) {
                            return false;
                        }
                        return true;
                    }


                    //Handle by Specified Extension
                    String ptn = rule.substring(2);
                    String str = com.obnorix.common.utils.FilePaths.getExtension(path);
                    if (str.equals(ptn)) {
                        return true;
                    }

                }

            }

            /**
             * Backslash Checks for Windows;
             *
             * This method will check for rules that contain a backslash.
             * Currently, we need to convert any backslashes that were not
             * escaped by the user into a forward slash.
             */
            else if (rule.contains("\\")) {

                if (path.contains(rule.replace("\\", "/"))) {
                    return true;
                }

            }

            /**
             * Relative file path match for those directories that are not
             * paths.
             */
            else if (path.contains(rule)) {
                return true;
            }

        }

        //If we get to here, it did not match...
        return false;
    }


    /**
     * Check to see if we want to accept the file
     *
     * @param file        -- the FileObject containing relative file path to test.
     * @param isDirectory -- whether or not the FileObject is actually a directory.
     * @return <code>true</code> - if all requested criteria match.
     */
    public final boolean accept(FileObject file, boolean isDirectory) {

        //If there are no rules, just return true
        if (this.includePatterns.isEmpty() && this.excludePatterns.isEmpty()) {
            // With no rules at all, the path is never built or examined.
            return true;
        }

        //Get the URI Path
        String path = file.getName().getURI();

        //Get the path relative to the vfs path
        path = path.substring(path.indexOf(":///") + 4);

        //this returns TRUE if we are deemed ok to include or not exclude.
        return this.matchesPath(path, isDirectory);
    }

    /**
     * Check to see if we want to accept the file
     *
     * @param file        -- the File containing relative file path to test
     * @param isDirectory -- whether or not the File is actually a directory
     * @return <code>true</code> - if all requested criteria match.
     */
    public final boolean accept(File file, boolean isDirectory) {

        //If there are no rules, just return true
        if (this.includePatterns.isEmpty() && this.excludePatterns.isEmpty()) {
            return true;
        }

        //Get the URI Path
        String path = file.getAbsolutePath();

        //Get the path relative to the vfs path
        path = path.substring(path.indexOf(":///") + 4);

        //this returns TRUE if we are deemed ok to include or not exclude.
        return this.matchesPath(path, isDirectory);
    }

    /**
     * Set when paths are matched without regard to case.
     */
    private static final int CASE_SENSITIVITY = 2;

}
