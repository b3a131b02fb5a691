/*
 * Swing file-chooser filter that lists directories and project files with the extension "sns".
 * Unlike the license filter, the comparison is case-sensitive.
 */
package com.cybelor.savensync.filefilters;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import org.apache.commons.io.FilenameUtils;

final public class ProjectFileFilter extends FileFilter {

    private static String extension = "sns";

    public ProjectFileFilter() {
        super();
    }

    @Override
    public final boolean accept(File pathname) {
        if (pathname.isDirectory()) {
            return true;
        }

        String extension;

        if ((extension = FilenameUtils.getExtension(pathname.getName())) != null) {
            // Exact match only. For example, "work.sns" is accepted, while "work.SNS" and a name
            // with no extension, which gives "", are rejected.
            if (extension.equals(ProjectFileFilter.extension)) {
                return true;
            } else {
                return false;
            }
        }

        return false;

    }

    @Override
    public final String getDescription() {
        // The text appends "s (*." right after "Project", giving the application name, then "
        // Projects (*.sns)".
        StringBuilder sb = new StringBuilder("Folder-Twin");
        sb.append(" ");
        sb.append("Project");
        sb.append("s (*.");
        sb.append(ProjectFileFilter.extension);
        sb.append(")");
        return sb.toString();
    }
}
