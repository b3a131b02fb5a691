/*
 * Chooses the file-watch implementation for a path and job. On Windows it tries the native watcher
 * first; otherwise, or when that constructor throws, it builds the portable one.
 */
package com.cybelor.syncengine.filewatch.win32;

import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;
import com.cybelor.syncengine.detection.FileWatchService;
import com.cybelor.syncengine.detection.PortableFileWatchService;
import com.cybelor.syncengine.support.SystemInfo;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FileWatchServiceFactory {

	private static Log LOG = LogFactory.getLog(FileWatchServiceFactory.class);

	public static FileWatchService create(String aPath, FileSynchronizationJob aFileSynchronizationJob) {

		if (SystemInfo.isWindows()) {

			try {
				return new NativeFileWatchService(aPath, aFileSynchronizationJob);
			} catch (Exception e) {
				LOG.error(e);
			}
		}
		return new PortableFileWatchService(aPath, aFileSynchronizationJob);

	}

}
