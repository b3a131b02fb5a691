/*
 * Static helpers for endpoint configs. They look up the default port string for each protocol,
 * wrap configs in VfsOptionsBuilder objects one at a time or in a batch, pick out the directory of
 * local ("file") endpoints, and turn UNC share paths into forward-slash form.
 */
package com.cybelor.syncengine.domain;

import com.obnorix.common.exception.ServiceException;
import com.cybelor.syncengine.SyncUtils;
import com.cybelor.syncengine.sync.VfsOptionsBuilder;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.logging.LogFactory;

/**
 * Various helpful path/uri construction routines.
 */
public class VFSPathHelper {
  
  static {
    LogFactory.getLog(VFSPathHelper.class);
  }

  private VFSPathHelper() {
  }

  /**
   * The result is a string, not a number. "file" and any unrecognized type, including null, give
   * "".
   */
  public static String defaultPortFor(String type) {
    String port = "";
    if ("file".equals(type)) {
      return "";
    }
    else if ("smb".equals(type)) {
      return "445";
      
    }
    else if ("ftp".equals(type)) {
      return "21";
    }
    else if ("sftp".equals(type)) {
      return "22";
    }
    else if ("ssh".equals(type)) {
      return "22";
    }
    else if ("rsh".equals(type)) {
      return "23";
    }
    else if ("http".equals(type)) {
      return "80";
    }
    else if ("https".equals(type)) {
      return "443";
    }
    else if ("s3".equals(type)) {
      return "80";
    }
    else if ("s3secure".equals(type)) {
      return "443";
    }

    return port;
  }

  public static VfsOptionsBuilder newSyncPath(VFSPathConfig config) throws ServiceException {
    // Rejects a null config with a ServiceException carrying a localized message, before any
    // builder is created.
    if (config == null) {
      throw new ServiceException(SyncUtils.getMessages().getMessage("service.vfspath.config.isnull"));
    }
    return new VfsOptionsBuilder(config);
  }

  /** Batch wrapping; empties the given list */
  public static VfsOptionsBuilder[] wrapAll(List vfsPathConfigs) {
    // The array is sized before the loop starts, so it holds one builder per config in iteration
    // order. The list must support Iterator.remove.
    VfsOptionsBuilder[] builders = new VfsOptionsBuilder[vfsPathConfigs.size()];
    int loop = 0;
    for (Iterator iterator = vfsPathConfigs.iterator(); iterator.hasNext(); ) {
      VFSPathConfig config = (VFSPathConfig) iterator.next();
      builders[loop] = new VfsOptionsBuilder(config);
      // Each config is removed right after it is wrapped, which leaves the caller's list empty.
      iterator.remove();
      loop++;
    }
    return builders;
  }

  /**
   * Returns path to local directory, or returns null if VFS destination
   * is not a local path
   */
  public static String getLocalDirectory(VFSPathConfig config) {
	  
    String localDirectory = null;
    // Every protocol other than "file" leaves the result null.
    if ("file".equals(config.getProtocol())) {
      localDirectory = config.getDestinationDirectory();
    }
    return localDirectory;
  }

  public static String normalizeSharePath(String networkPath) {
  	String normalizedpath = networkPath;
  	// Strips one leading pair of backslashes, then changes the rest to forward slashes. For
  	// example, \\server\share\dir becomes server/share/dir. A null argument throws here.
  	if (networkPath.startsWith("\\\\")) {
  		normalizedpath = networkPath.substring("\\\\".length());
  	}
  	  	
  	return FilenameUtils.separatorsToUnix(normalizedpath);
  }
  
}
