/*
 * Watches a directory through the FileWatcher library and feeds its events into a
 * FileEventProcessor queue. The constructor configures the watcher, stores the path and job,
 * starts the processor's worker thread, and registers a FileEventForwarder that enqueues each
 * added, changed, deleted or renamed event. Events reach the queue only after startWatching; stop
 * halts the watcher before it stops the processor.
 */
package com.cybelor.syncengine.detection;

import com.cybelor.syncengine.SyncUtils;
import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;
import com.teamdev.filewatch.FileWatcher;
import com.teamdev.filewatch.WatchingAttributes;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PortableFileWatchService implements FileWatchService {

	static Log LOG = LogFactory.getLog(PortableFileWatchService.class);

	/**
	 * Internal FileWatcher.
	 */
	private FileWatcher watcher;

	/**
	 * The Path to be watched.
	 */
	String watchedPath;

	/**
	 * The job being watched.
	 */
	FileSynchronizationJob job;

	/**
	 * The processor that watches for file system events and dispatches a
	 * FileChange task.
	 */
	FileEventProcessor processor;

	/**
	 * Constructor.
	 * 
	 * @param aPath
	 * @param aFileSynchronizationJob
	 */
	public PortableFileWatchService(String aPath, FileSynchronizationJob aFileSynchronizationJob) {

		watcher = FileWatcher.create(new File(aPath));

		// Subtree is added only when the job includes subfolders; file name, directory name and
		// modified-date changes are watched in every case.
		Set attributes = new HashSet();
		if (aFileSynchronizationJob.isIncludeSubfolders()) {
			attributes.add(WatchingAttributes.Subtree);
		}
		attributes.add(WatchingAttributes.ModifiedDate);
		attributes.add(WatchingAttributes.DirectoryName);
		attributes.add(WatchingAttributes.FileName);
		watcher.setOptions(attributes);
		// Both fields must be set before the processor is built, because its thread reads
		// watchedPath and job for each event it takes.
		watchedPath = aPath;
		job = aFileSynchronizationJob;

		processor = new FileEventProcessor(this, job.isIncludeSubfolders());

		if (watcher != null) {
			// The forwarder is registered after processor is assigned because it enqueues through
			// service.processor.
			watcher.addListener(new FileEventForwarder(this));
		}

	}

	/**
	 * Makes call to watcher's start method.
	 */
	@Override
	public final void startWatching() {

		if (watcher != null) {
			watcher.start();
			if (LOG.isDebugEnabled()) {
				LOG.debug(SyncUtils.getMessages().getMessage("service.filesystemwatcher.watcherstarted", watchedPath) + " [CP]");
			}
		}
	}

	@Override
	public void stop() {

		if (watcher != null) {
			// The watcher stops first, so no new event is enqueued after the processor clears its
			// queue.
			watcher.stop();
			processor.stop();
			if (LOG.isDebugEnabled()) {
				LOG.debug(SyncUtils.getMessages().getMessage("service.filesystemwatcher.watcherstopped", watchedPath) + " [CP]");
			}
		}

	}

}
