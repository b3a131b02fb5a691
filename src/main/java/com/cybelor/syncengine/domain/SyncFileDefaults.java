/*
 * Builds the default include patterns, exclude patterns and log directory once, when the class
 * loads, and exposes them as static constants.
 */
package com.cybelor.syncengine.domain;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Defaults or initial values for various objects.
 */
public final class SyncFileDefaults {

  public final static List includePatterns;

  public final static List excludePatterns;

  public static final String logDirectory;

  static {
    List includes = new ArrayList();
    includes.add("*");
    includePatterns = includes;

    List excludes = new ArrayList();
    excludes.add("~");
    excludes.add("*.tmp");
    excludes.add("SYSTEM VOLUME INFORMATION");
    excludes.add("*.DS_Store");
    excludePatterns = excludes;

    // Resolved from user.dir at class-load time, for example "<user.dir>/Logs".
    logDirectory = new File(System.getProperty("user.dir"), "Logs").toString();

  }

}
