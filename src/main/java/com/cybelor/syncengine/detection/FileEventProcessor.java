package com.cybelor.syncengine.detection;

import com.obnorix.common.exception.ServiceException;
import com.obnorix.common.utils.CollectionUtils;
import com.cybelor.syncengine.SyncUtils;
import com.cybelor.syncengine.domain.VFSPathConfig;
import com.cybelor.syncengine.domain.VFSPathHelper;
import com.cybelor.syncengine.domain.tasks.RTFileSystemTask;
import com.cybelor.syncengine.controller.SyncTaskDispatcher;
import com.cybelor.syncengine.sync.VfsOptionsBuilder;
import com.teamdev.filewatch.FileEvent;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.vfs.FileSystemOptions;

/**
 * This class is responsible for pulling FileEvents out of the FileWatcher's
 * Queue and attempting to replicate the RealTime change.
 * 
 * 
 */
final class FileEventProcessor implements Runnable {

	/**
	 * Contains the worker thread.
	 */
	private Thread thread;

	/**
	 * The queue into which events are placed.
	 */
	private BlockingQueue eventQueue;

	/**
	 * Reference to the service this object is part of. Required for obtaining
	 * Path and Target information.
	 */
	private PortableFileWatchService owner;

	/**
	 * Written by stop() on another thread and read by the loop, hence volatile.
	 */
	private volatile boolean stopped;

	private boolean includeSubfolders;

	/**
	 * Constructor
	 * 
	 * @param aOwner
	 */
	FileEventProcessor(PortableFileWatchService aOwner, boolean includeSubfolders) {

		owner = aOwner;
		eventQueue = new LinkedBlockingQueue();
		stopped = false;
		this.includeSubfolders = includeSubfolders;
		// The worker starts consuming at construction, before the watcher is started.
		thread = new Thread(this);
		thread.start();

	}

	/**
	 * Stops processing and clears the pending events.
	 */
	final void stop() {
		// The flag is set before the interrupt, so the loop, woken from take(), exits at its next
		// check.
		stopped = true;
		eventQueue.clear();
		thread.interrupt();
	}

	/**
	 * Queues the event unless it is already pending.
	 * 
	 * @param aEvent
	 */
	final void enqueue(PendingFileEvent aEvent) {

		// Duplicates are found by equals(); PendingFileEvent keeps Object's identity equality.
		if (!eventQueue.contains(aEvent)) {

			eventQueue.add(aEvent);

		}

	}

	/**
	 * Loop endlessly, taking events off the queue and figuring out what to do
	 * with them.
	 * 
	 */
	@Override
	public final void run() {

		while (true) {
			try {
				SyncUtils.waitIfPaused();
				if (stopped) {
					break;
				}

				
				PendingFileEvent pndEvent;
				pndEvent = (PendingFileEvent) eventQueue.take();
				String path = pndEvent.getEvent().getFile().getAbsolutePath();
				File file = pndEvent.getEvent().getFile();
				// A removed path no longer exists, so isDirectory() is false and removed folders
				// pass as files.
				boolean isFolder = file.isDirectory();
				boolean includeFolders = true;
				if (isFolder && !includeSubfolders) {
					includeFolders = false;
				}

				if (includeFolders) {
					// Assumes path starts with watchedPath; "C:\data\sub\a.txt" under "C:\data"
					// gives "\sub\a.txt".
					String fileString = path.substring(owner.watchedPath.length());

					// Only the job's first target path is used, so the job needs at least one.
					String sourcePath = ((VFSPathConfig) owner.job.getTargetPaths().get(0)).getVFSUri() + fileString;

					// Drops the name: "C:\data\sub\a.txt" becomes "C:\data\sub\". The next line
					// does the same on the target URI.
					String sourceString = path.substring(0, path.length() - file.getName().length());

					String sourceString2 = sourcePath.substring(0, sourcePath.length() - file.getName().length());

					String fileName = file.getName();

					FileSystemOptions fso = null;

					try {

						VfsOptionsBuilder sp = VFSPathHelper.newSyncPath(
								(VFSPathConfig) CollectionUtils.copy(owner.job.getTargetPaths().get(0)));

						fso = sp.getOptions();

					} catch (ServiceException e) {

						// The task is still built, with null options.
						PortableFileWatchService.LOG.error(e);

					}

					// FILE_ADDED stays the type for any kind not matched below.
					FileChange fsc = new FileChange(FileChangeType.FILE_ADDED, pndEvent.getEvent().getFile()
							.getAbsolutePath());
					if (pndEvent.getType() == FileEventKind.FILE_ADDED) {
						fsc.setType(FileChangeType.FILE_ADDED);

					} else if (pndEvent.getType() == FileEventKind.FILE_MODIFIED) {
						fsc.setType(FileChangeType.FILE_MODIFIED);
					} else if (pndEvent.getType() == FileEventKind.FILE_RENAMED) {
						fsc.setType(FileChangeType.FILE_RENAMED);
						File dFile = ((FileEvent.Renamed) pndEvent.getEvent()).getOldFile();
						// Without an old file, oldPath stays empty.
						if (null != dFile) {
							fsc.setOldPath(dFile.getAbsolutePath());
						}
					} else if (pndEvent.getType() == FileEventKind.FILE_REMOVED) {

						fsc.setType(FileChangeType.FILE_REMOVED);

					}
					RTFileSystemTask task = new RTFileSystemTask(fsc, fso);

					
					task.setAssociatedJobID(owner.job.getFileSynchronizationJobID());
					task.setSourceString(sourceString);
					
					task.setTargetString(sourceString2);
					task.setFileName(fileName);					
					task.setWatchDirectory(owner.watchedPath);
					task.setTrunxMode(owner.job.isTrunxEnabled());
					
					SyncTaskDispatcher.dispatchRealTimeTask(task);					
				}

			} catch (InterruptedException e) {
				// Ignored; the loop runs until the processor is stopped.
				continue;
			} catch (NullPointerException e) {
				// A NullPointerException drops only the current event, and the loop continues.
				continue;
			} catch (Exception e) {
				owner.LOG.error(e);

			}
		}

	}
}
