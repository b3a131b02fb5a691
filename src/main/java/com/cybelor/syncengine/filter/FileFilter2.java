/*
 * One accept check in two forms, for a Commons VFS FileObject and for a local File.
 */
package com.cybelor.syncengine.filter;

import java.io.File;

import org.apache.commons.vfs.FileObject;

public interface FileFilter2
{

    boolean accept(FileObject virtualFileItem, boolean isParent);

    boolean accept(File file, boolean isParent);
}
