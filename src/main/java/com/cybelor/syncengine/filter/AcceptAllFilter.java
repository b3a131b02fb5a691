package com.cybelor.syncengine.filter;

import java.io.File;

import org.apache.commons.vfs.FileObject;

/**
 * Filter that keeps every file and directory. Neither argument is read, so null is accepted as
 * well.
 */
public final class AcceptAllFilter
implements FileFilter2
{

    /**
     * Constructor to build a filter that accepts all.
     */
    public AcceptAllFilter() {}


    /**
     * Always accept
     *
     * @param file      -- the FileObject containing relative file path to test
     * @param isDir     -- whether or not the FileObject is actually a directory
     * @return <code>true</code> - always
     */
    public final boolean accept(FileObject file, boolean isDir)
    {
        return true;
    }

    /**
     * Always accept
     *
     * @param file      -- the File containing relative file path to test
     * @param isDir     -- whether or not the File is actually a directory
     * @return <code>true</code> - always
     */
    public final boolean accept(File file, boolean isDir)
    {
        return true;
    }

}
