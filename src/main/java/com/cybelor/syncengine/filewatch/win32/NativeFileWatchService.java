package com.cybelor.syncengine.filewatch.win32;

import com.jniwrapper.win32.io.FileSystemWatcher;
import com.cybelor.syncengine.SyncUtils;
import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;
import com.cybelor.syncengine.detection.FileWatchService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NativeFileWatchService extends FileSystemWatcher implements FileWatchService {

	/**
	 * Package-visible so the processor can log through it.
	 */
	static Log LOG = LogFactory.getLog(NativeFileWatchService.class);
	

	/**
	 * The Path to be watched.
	 */
	String path;

	/**
	 * The job being watched.
	 */
	FileSynchronizationJob job;

	/**
	 * The processor that watches for file system events and dispatches a
	 * FileChange task.
	 */
	NativeEventProcessor processor;

	/**
	 * Constructor.
	 * 
	 * @param aPath
	 * @param aFileSynchronizationJob
	 */
	public NativeFileWatchService(String aPath, FileSynchronizationJob aFileSynchronizationJob) {

		// The native watcher's subtree flag follows the job's subfolder setting.
		super(aPath, aFileSynchronizationJob.isIncludeSubfolders());

		path = aPath;
		job = aFileSynchronizationJob;

		// The processor must exist before the forwarder is registered, since the forwarder reads
		// its queue.
		processor = new NativeEventProcessor(this, job.isIncludeSubfolders());

		NativeEventForwarder forwarder = new NativeEventForwarder(this);

		super.addFileSystemListener(forwarder);

	}

	/**
	 * Makes call to watcher's start method.
	 */
	@Override
	public final void startWatching() {

		super.start();

		if (LOG.isDebugEnabled()) {
			LOG.debug(SyncUtils.getMessages().getMessage("service.filesystemwatcher.watcherstarted", path));
		}
	}

	@Override
	public void stop() {
		// The processor stops and clears its queue before the native watcher itself stops.
		processor.stop();
		super.stop();
		if (LOG.isDebugEnabled()) {
			LOG.debug(SyncUtils.getMessages().getMessage("service.filesystemwatcher.watcherstopped", path));
		}

	}

}
