/*
 * Takes the first drive queued in the owner's tasksByDrive map and asks the owner's open file
 * manager for a snapshot of it. On success, each queued task is pointed at its path inside the
 * snapshot and dispatched. On failure, open-file support is turned off and every task is handed
 * back to the retry controller as failed. The running flag is true only while a drive is being
 * processed, and the drive's entry is removed from the map once it is handled.
 */
package com.cybelor.syncengine.controller;

import com.cybelor.syncengine.ServiceManager;
import com.cybelor.syncengine.StatusManager;
import com.cybelor.syncengine.SyncUtils;
import com.cybelor.syncengine.domain.tasks.LockedFileSystemTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.apache.commons.vfs.FileSystemException;

/**
 * Special thread to run through all queued requests and lock down a drive at once
 *
 */
final class VssDriveLocker implements Runnable {
	/**
	 * The owner's openFileManager, openFileSupportAvailable and tasksByDrive fields are read and
	 * changed directly.
	 */
	private RetryController owner;
	private boolean running;
	
	
	VssDriveLocker(RetryController owner) {
		this.owner = owner;
		this.running = false;
	}

	public final boolean isRunning() {
		return running;
	}

	@Override
	public final void run() {
		// need to lock down a drive for the threads waiting
		if ((owner.openFileManager == null) || (owner.openFileSupportAvailable == false)) {
			owner.drainOpenFileTasks("VSSController has not been properly initialized");
			return;
		}

		running = true;

		// run expects at least one queued drive, since firstEntry returns null on an empty map.
		Map.Entry<String, ArrayList<LockedFileSystemTask>> e = owner.tasksByDrive.firstEntry();
		String driveLetter = e.getKey();
		ArrayList<LockedFileSystemTask> tasks = e.getValue();

		StatusManager.getInstance().reportText("Preparing Drive [" + driveLetter + "] for Open File Access...");

		// Any reply other than "0:" counts as failure; the drive is passed as, for example, C:\
		// for key C.
		if (!owner.openFileManager.startSnapshot(driveLetter + ":\\").equals("0:")) {
			StatusManager.getInstance().reportText("Failed to Acquire Open File Access on Drive [" + driveLetter + "]!");

			String failMessage = "VSSController failed to locked down drive [" + driveLetter + "]";

			// drive wasn't locked, lets handle each task
			owner.disableOpenFileSupport();
			// Tasks are failed one at a time from the front. An interrupt stops the loop with the
			// remaining tasks still listed, though the drive entry is removed below either way.
			while (!tasks.isEmpty()) {
				SyncUtils.waitIfPaused();
				if (SyncUtils.isInterruptedOrFinished()) {
					break;
				}
				
				LockedFileSystemTask failedTask = tasks.get(0);
				failedTask.setOpenFileSupport(false);
				RetryController.getInstance().handleLockedTaskFailure(failedTask,
						failMessage + " - removing [" + failedTask.getSourceObject().getName().getURI() + "] from the open file queue",
						false);
				tasks.remove(0);
			}

			// remove this drive from the queue
			owner.tasksByDrive.remove(driveLetter);

			owner.drainOpenFileTasks(failMessage);

			ServiceManager.getInstance().updateStatus(true, true, true);
		} else {
			// the lock was successful
			boolean launchedATask = false;
			for (int i = 0; i <= tasks.size() - 1; i++) {
				SyncUtils.waitIfPaused();
				if (SyncUtils.isInterruptedOrFinished()) {
					break;
				}
				LockedFileSystemTask newTask = tasks.get(i);

				// The original file is kept before redirecting. The first two characters (drive
				// letter and colon) are replaced with "0:", so C:\data\a.txt becomes
				// 0:\data\a.txt.
				if (newTask.isTrunxMode() == true) {
					newTask.setOriginalSourceFile(newTask.getSourceFile());
					String vssPath = "0:"
							+ newTask.getSourceFile()
									.getAbsolutePath()
									.substring(2)
									.replace("/", "\\");
					try {
						newTask.setSourceFile(new File(vssPath));
						newTask.setSpecialFlag("vss");
						SyncTaskDispatcher.dispatchTask(newTask);
						launchedATask = true;
					} catch (Exception f) {
						String errorMessage = "Could not locate static file: " + vssPath;
						newTask.setOpenFileSupport(false);
						RetryController.getInstance().handleLockedTaskFailure(newTask,
								errorMessage,
								false);
					}
				} else { // non-TRUNX
					newTask.setOriginalSourceObject(newTask.getSourceObject());
					String vssPath = "0:"
							+ newTask.getSourceObject()
									.getName()
									.toString()
									.substring(10)
									.replace("/", "\\");
					try {
						newTask.setSourceObject(ServiceManager.getInstance()
								.getFileSystemManager()
								.resolveFile(vssPath));
						newTask.setSpecialFlag("vss");
						SyncTaskDispatcher.dispatchTask(newTask);
						launchedATask = true;
					} catch (FileSystemException f) {
						String errorMessage = "Could not locate static file with VFS: " + vssPath;
						newTask.setOpenFileSupport(false);
						RetryController.getInstance().handleLockedTaskFailure(newTask,
								errorMessage,
								false);
					}
				}
			}
			// The size check runs before tasks.clear below, and the deferred task is queued only
			// when at least one dispatch succeeded.
			if (launchedATask && tasks.size() > 0) {
				// add a task for this drive to the worker pool
				SyncTaskDispatcher.submitToWorkerPool(new DeferredResetTask(owner, driveLetter));
			}
			// The drive is dequeued and its list emptied whether or not each task launched.
			owner.tasksByDrive.remove(driveLetter);
			tasks.clear();
		}
		running = false;
	}

}
