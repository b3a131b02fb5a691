package com.cybelor.syncengine.filewatch.win32;

import com.obnorix.common.exception.ServiceException;
import com.obnorix.common.utils.CollectionUtils;
import com.jniwrapper.win32.io.FileSystemEvent;
import com.jniwrapper.win32.io.FileSystemException;
import com.cybelor.syncengine.SyncUtils;
import com.cybelor.syncengine.domain.VFSPathConfig;
import com.cybelor.syncengine.domain.VFSPathHelper;
import com.cybelor.syncengine.domain.tasks.RTFileSystemTask;
import com.cybelor.syncengine.controller.SyncTaskDispatcher;
import com.cybelor.syncengine.detection.FileChange;
import com.cybelor.syncengine.detection.FileChangeType;
import com.cybelor.syncengine.sync.VfsOptionsBuilder;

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
final class NativeEventProcessor implements Runnable {

	/**
	 * Contains the worker thread.
	 */
	private Thread thread;

	/**
	 * The queue into which events are placed.
	 */
	final BlockingQueue queue;

	/**
	 * Reference to the service this object is part of. Required for obtaining
	 * Path and Target information.
	 */
	private NativeFileWatchService watcher;

	/**
	 * Set by stop() from another thread and read by the loop, hence volatile.
	 */
	private volatile boolean stopped;

	private boolean includeSubfolders;

	/**
	 * Constructor
	 * 
	 * @param aWatcher
	 */
	NativeEventProcessor(NativeFileWatchService aWatcher, boolean includeSubfolders) {

		watcher = aWatcher;
		queue = new LinkedBlockingQueue();
		stopped = false;
		this.includeSubfolders = includeSubfolders;
		thread = new Thread(this);
		thread.start();

	}

	/**
	 * Stops processing and clears the pending events.
	 */
	final void stop() {
		// Flag first, then interrupt: take() throws, the loop continues, and the stopped check
		// breaks it.
		stopped = true;
		queue.clear();
		thread.interrupt();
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

				FileSystemEvent fEvent;
				fEvent = (FileSystemEvent) queue.take();
				String fileName = fEvent.getFileInfo().getFileName();
				File file = new File(fileName);
				// For a removed path isDirectory() is false, so removed folders are handled as
				// files.
				boolean isFolder = file.isDirectory();
				boolean includeFolders = true;
				if (isFolder && !includeSubfolders) {
					includeFolders = false;
				}

				if (includeFolders) {
					// fileName must start with path; "C:\data\sub\a.txt" under "C:\data" gives
					// "\sub\a.txt".
					String fileString = fileName.substring(watcher.path.length());


					// Only the job's first target path is used.
					String sourcePath = ((VFSPathConfig) watcher.job.getTargetPaths().get(0)).getVFSUri() + fileString;
					
					// Strips the name, giving "C:\data\sub\" here and the target URI plus "\sub\"
					// on the next line.
					String sourceString = fileName.substring(0, fileName.length() - file.getName().length());					
					String sourceString2 = sourcePath.substring(0, sourcePath.length() - file.getName().length());
					
					String fileName2 = file.getName();
					

					FileSystemOptions fso = null;

					try {

						VfsOptionsBuilder sp = VFSPathHelper.newSyncPath(
								(VFSPathConfig) CollectionUtils.copy(watcher.job.getTargetPaths().get(0)));

						fso = sp.getOptions();

					} catch (ServiceException e) {

						// The task is still built, with null options.
						NativeFileWatchService.LOG.error(e);

					}

					// Stays FILE_ADDED for any action code not listed below.
					FileChange fsc = new FileChange(FileChangeType.FILE_ADDED, fEvent.getFileInfo().getFileName());
					// Win32 action codes: 1 added, 2 removed, 3 modified, 4 renamed
					if (fEvent.getAction() == 1) {
						fsc.setType(FileChangeType.FILE_ADDED);

					} else if (fEvent.getAction() == 3) {
						fsc.setType(FileChangeType.FILE_MODIFIED);

					} else if (fEvent.getAction() == 4) {
						fsc.setType(FileChangeType.FILE_RENAMED);
												
					} else if (fEvent.getAction() == 2) {

						fsc.setType(FileChangeType.FILE_REMOVED);

					}
					// The old path is taken whenever old info exists, not only for renames.
					if (null != fEvent.getOldFileInfo()) {
						fsc.setOldPath(fEvent.getOldFileInfo().getFileName());
					}
					RTFileSystemTask task = new RTFileSystemTask(fsc, fso);

					
					task.setAssociatedJobID(watcher.job.getFileSynchronizationJobID());
					task.setSourceString(sourceString);
					
					task.setTargetString(sourceString2);
					task.setFileName(fileName2);					
					task.setWatchDirectory(watcher.path);
					task.setTrunxMode(watcher.job.isTrunxEnabled());
					
					SyncTaskDispatcher.dispatchRealTimeTask(task);					
				}

			} catch (InterruptedException e) {
				// Ignored; the loop runs until the processor is stopped.
				continue;
			} catch (NullPointerException e) {
				// A NullPointerException drops only the current event, and the loop continues.
				continue;
			} catch (FileSystemException e) {
				// Logged, and the loop goes on to the next event.
				watcher.LOG.error(e);

			}
		}

	}
}
