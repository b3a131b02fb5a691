/*
 * Singleton that decides how failed file tasks and failed jobs are retried. A failed task is
 * wrapped as a LockedFileSystemTask. Tasks that need open-file (VSS) access wait in
 * pendingLockedTasks until prepareOpenFileTasks groups them by drive letter and hands them to
 * VssDriveLocker; other tasks are retried through LockedTaskRetryThread until their retry limit is
 * reached. Failed jobs are wrapped as FailedFileSynchronizationJob and retried through
 * FailedJobRetryThread, and jobs beyond their limit are kept in failedJobs. start must run before
 * any failure is handled, because it creates both retry threads. reset clears all state, stops any
 * snapshot, and then starts again.
 */
package com.cybelor.syncengine.controller;

import com.cybelor.syncengine.ServiceManager;
import com.cybelor.syncengine.StatusManager;
import com.cybelor.syncengine.SyncUtils;
import com.cybelor.syncengine.vss.VssController;
import com.cybelor.syncengine.domain.jobs.FailedFileSynchronizationJob;
import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;
import com.cybelor.syncengine.domain.tasks.FileSystemTask;
import com.cybelor.syncengine.domain.tasks.LockedFileSystemTask;
import com.cybelor.syncengine.support.SystemInfo;
import com.cybelor.syncengine.support.WindowsRegistry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.vfs.FileSystemException;

public class RetryController
{
 static Log log = LogFactory.getLog(RetryController.class);

 private static RetryController instance = new RetryController();

 private ServiceManager serviceManager;

 /**
  * Tasks waiting for open-file access. handleLockedTaskFailure adds to it and prepareOpenFileTasks
  * empties it.
  */
 private BlockingQueue pendingLockedTasks = new LinkedBlockingQueue();

 /**
  * Maps a lower-case drive letter to a list of LockedFileSystemTask. It is null until
  * prepareOpenFileTasks runs, and again after drainOpenFileTasks or clearState. Because a TreeMap
  * orders its keys, firstEntry yields "c" before "d".
  */
 TreeMap tasksByDrive;

 private VssDriveLocker openFileChecker = new VssDriveLocker(this);

 VssController                      openFileManager;

 private LockedTaskRetryThread            lockedRetryThread;

 private FailedJobRetryThread             failedJobRetryThread;

 /**
  * Holds jobs whose connection retries are used up or disabled; only its size is read here.
  */
 private BlockingQueue failedJobs = new LinkedBlockingQueue();

 /**
  * Set by start when the driver loads, and cleared by clearState and disableOpenFileSupport. It
  * decides whether tasks are routed to open-file access.
  */
 boolean openFileSupportAvailable;

 private RetryController()
 {
  this.serviceManager = ServiceManager.getInstance();
 }

 public static RetryController getInstance()
 {
  return instance;
 }

 public final synchronized void start()
 {
  // Open-file support is tried only on Windows, with the feature licensed and the service started.
  // If loading the driver throws, the error is logged, the service is marked as not started, and
  // this flag is not set.
  if (SystemInfo.isWindows())
  {
   if (ServiceManager.getLicenseConfig().isOpenFileManagerLicensed())
   {
    if (ServiceManager.isStarted())
    {
     try
     {
      this.openFileManager = VssController.getInstance();
      this.openFileSupportAvailable = this.openFileManager.loadDriver();
     }
     catch (Exception ex)
     {
      log.error(ex);

      ServiceManager.setStarted(false);
     }

    }

   }

  }

  // Both retry threads are created on every call, whether or not open-file support is available.
  this.lockedRetryThread = new LockedTaskRetryThread(this);
  this.failedJobRetryThread = new FailedJobRetryThread(this);
 }

 private synchronized void clearState()
 {
  this.openFileSupportAvailable = false;
  // Both threads must exist, so clearState is valid only after start has run.
  this.lockedRetryThread.stop();
  this.failedJobRetryThread.stop();
  this.pendingLockedTasks.clear();
  this.failedJobs.clear();
  if (this.tasksByDrive != null)
  {
   this.tasksByDrive.clear();
   this.tasksByDrive = null;
  }

  // An active snapshot is stopped before the controller reference is dropped.
  if (this.openFileManager != null)
  {
   if (this.openFileManager.isActive())
   {
    this.openFileManager.stopSnapshot();
   }

   this.openFileManager = null;
  }
 }

 public final synchronized void reset()
 {
  if (log.isDebugEnabled())
   log.debug(SyncUtils.getMessages().getMessage("service.retrycontroller.resetting"));

  clearState();

  start();
 }

 public final int getFailedJobCount()
 {
  return this.failedJobs.size();
 }

 public final boolean hasPendingVss()
 {
  if (this.tasksByDrive != null)
  {
   if (!this.tasksByDrive.isEmpty())
    return true;
   else
    return false;
  }

  return false;
 }

 public final boolean isIdle()
 {
  if (this.tasksByDrive == null)
  {
   // Without a drive map, only the locked-task queue is considered. Otherwise the drive map must
   // also be empty and the drive locker must not be running.
   return pendingLockedTasks.isEmpty();
  }

  if ((pendingLockedTasks.isEmpty()) && (this.tasksByDrive.isEmpty()) && (!this.openFileChecker.isRunning()))
  {
   return true;
  }

  return false;
 }

 public final boolean isFailedJobQueueEmpty()
 {
  return this.failedJobRetryThread.isEmpty();
 }

 public final boolean isLockedQueueEmpty()
 {
  return this.lockedRetryThread.isEmpty();
 }

 public final synchronized void disableOpenFileSupport()
 {
  this.openFileSupportAvailable = false;
 }

 public final synchronized void retryFailedTask(FileSystemTask failedTask, String message, boolean mirrorDeletion)
 {
  try
  {
   try
   {
    // Except for a mirror deletion, a zero-byte target left by the failed transfer is deleted, and
    // a target with content is kept. A task without target objects ends in the null-pointer catch,
    // which is logged unless the task is in trunx mode.
    if (!mirrorDeletion)
    {
     if (failedTask.getTargetObjects()[0].exists())
     {
      if (failedTask.getTargetObjects()[0].getContent().getSize() == 0L)
      {
       failedTask.getTargetObjects()[0].delete();
       log.debug("Target file removed after file transfer failure..." + failedTask.getTargetObjects()[0].getName().getURI());
      }

     }

    }

   }
   catch (NullPointerException ex)
   {
    if (!failedTask.isTrunxMode())
     log.error(ex);
   }
  }
  catch (FileSystemException ex)
  {
   log.error(ex);
  }

  // Because the class must match exactly, a task that is already a LockedFileSystemTask keeps its
  // retry count, and any other task is wrapped anew.
  if (failedTask.getClass().equals(LockedFileSystemTask.class))
  {
   handleLockedTaskFailure((LockedFileSystemTask) failedTask, message, mirrorDeletion);
  }
  else
  {
   LockedFileSystemTask lockedTask = null;
   // A wrapper is created only when file retries or the open-file option is enabled. With neither,
   // the failure is only logged.
   if ((this.serviceManager.isRetryFailedFilesEnabled()) || (this.serviceManager.isOpenFileManagerOption()))
   {
    lockedTask = new LockedFileSystemTask(failedTask);
   }

   if (lockedTask != null)
   {
    if (this.serviceManager.isRetryFailedFilesEnabled())
    {
     lockedTask.setRetriesEnabled(true);

     lockedTask.setMaxRetryCount(this.serviceManager.getRetryFailedFilesCount());

     lockedTask.setRetryTime(this.serviceManager.getRetryFailedFilesTimeoutMs());
    }

    if (this.serviceManager.isOpenFileManagerOption())
    {
     // A task flagged vss has already been through open-file access, so it is not marked for it
     // again.
     if (!"vss".equals(failedTask.getSpecialFlag()))
     {
      lockedTask.setOpenFileSupport(true);
     }

    }

    handleLockedTaskFailure(lockedTask, message, mirrorDeletion);
   }
   else
   {
    message = "Error during file operation: " + message;

    StatusManager.getInstance().logMessage(failedTask.getAssociatedJobID(), message);
   }

  }

 }

 public final synchronized void handleLockedTaskFailure(LockedFileSystemTask task, String message, boolean mirrorDeletion)
 {
  if (!mirrorDeletion)
  {
   // Mirror deletions skip open-file routing. The test on the next line is true for any flag other
   // than vss.
   if ((task.isOpenFileSupport()) && (this.openFileSupportAvailable))
   {
    if (("".equals(task.getSpecialFlag())) || (!"vss".equals(task.getSpecialFlag())))
    {
     if (!this.pendingLockedTasks.contains(task))
     {
      String tempMsg = "Error during file operation (Sending to Open File Manager): " + message;

      StatusManager.getInstance().logMessage(task.getAssociatedJobID(), tempMsg);

      this.pendingLockedTasks.add(task);
     }

     // A task routed to open-file access returns here, whether it was newly queued or already
     // pending, and its retry count is left unchanged.
     return;
    }
    // A task flagged vss gets its original source back before the ordinary retry below: a plain
    // file in trunx mode, a FileObject otherwise.
    if (task.isTrunxMode())
    {
     task.setSourceFile(task.getOriginalSourceFile());
    }
    else
    {
     task.setSourceObject(task.getOriginalSourceObject());
    }
   }

  }

  if (task.isRetriesEnabled())
  {
   // For example, with a maximum of 3 the failures give retries #1 to #3, and the fourth failure
   // logs the maximum-reached message and updates the service status.
   if (task.getRetryCount() < task.getMaxRetryCount())
   {
    task.incrementRetryCount();

    task.scheduleRetry();

    String tempMsg = "Error during file operation (Added to Retry List for retry #" + task.getRetryCount() + "): " + message;

    StatusManager.getInstance().logMessage(task.getAssociatedJobID(), tempMsg);

    this.lockedRetryThread.enqueue(task);
   }
   else
   {
    String tempMsg = "Error during file operation (Failed after reaching maximum number of retries): " + message;

    StatusManager.getInstance().logMessage(task.getAssociatedJobID(), tempMsg);
    ServiceManager.getInstance().updateStatus(false, false, true);
   }

  }
  else
  {
   String tempMsg = "Error during file operation: " + message;

   StatusManager.getInstance().logMessage(task.getAssociatedJobID(), tempMsg);
  }

 }

 public final synchronized void handleJobFailure(FileSynchronizationJob failedJob, String message)
 {
  // Because the class must match exactly, an already wrapped job continues its own count. A plain
  // job is wrapped only when connection retries are enabled.
  if (failedJob.getClass().equals(FailedFileSynchronizationJob.class))
  {
   retryFailedJob((FailedFileSynchronizationJob) failedJob, message);
  }
  else
  {
   if (this.serviceManager.isRetryFailedConnectionsEnabled())
   {
    // The flag records whether the message carries the real-time setup prefix used by
    // RealTimeController. The flag and its negation are passed to the wrapper, and
    // FailedJobRetryThread later reads them through isFailedForRT and isFailedForScan.
    boolean rt = message.contains("Failed to initialize real-time detection");

    FailedFileSynchronizationJob failed = new FailedFileSynchronizationJob(failedJob, !rt, rt);

    failed.setMaxRetryCount(this.serviceManager.getRetryFailedConnectionsCount());

    failed.setRetryTime(this.serviceManager.getRetryFailedConnectionsTimeoutMs());

    failed.setRetryConnectionsEnabled(true);

    retryFailedJob(failed, message);
   }
   else
   {
    String tempMsg = "Connection failure: " + message;

    StatusManager.getInstance().logMessage(failedJob.getFileSynchronizationJobID(), tempMsg);
   }

  }

 }

 private synchronized void retryFailedJob(FailedFileSynchronizationJob failedJob, String message)
 {
  // The first else below belongs to the retry-count check and the second to
  // isRetryConnectionsEnabled, since the outer if has no braces.
  if (failedJob.isRetryConnectionsEnabled())
   if (failedJob.getRetryCount() < failedJob.getMaxRetryCount())
   {
    failedJob.incrementRetryCount();

    failedJob.updateDelay();

    String tempMsg = "Connection failure (Added to Retry List for retry #" + failedJob.getRetryCount() + "): " + message;

    StatusManager.getInstance().logMessage(failedJob.getFileSynchronizationJobID(), tempMsg);

    this.failedJobRetryThread.enqueue(failedJob);
   }
   else
   {
    String tempMsg = "Connection failure (Failed after reaching maximum number of retries): " + message;

    StatusManager.getInstance().logMessage(failedJob.getFileSynchronizationJobID(), tempMsg);

    // A job past its limit is kept here and counted by getFailedJobCount.
    this.failedJobs.add(failedJob);
    ServiceManager.getInstance().updateStatus(true, false, true);
   }
  else
  {
   String tempMsg = "Connection failure: " + message;

   StatusManager.getInstance().logMessage(failedJob.getFileSynchronizationJobID(), tempMsg);

   this.failedJobs.add(failedJob);
   ServiceManager.getInstance().updateStatus(true, false, true);
  }

 }

 public final synchronized void prepareOpenFileTasks()
 {
  // Runs only when open-file support is available and tasks are waiting. It builds a new drive
  // map, sends each task that cannot use VSS back for an ordinary retry, and then starts the drive
  // locker.
  if ((this.openFileSupportAvailable) && (this.pendingLockedTasks.size() > 0))
  {
   StatusManager.getInstance().reportText("Preparing for Open File Access...");

   TreeMap newTasksByDrive = new TreeMap();

   Iterator taskItr = this.pendingLockedTasks.iterator();

   LockedFileSystemTask oft = null;

   while (taskItr.hasNext())
   {
    oft = (LockedFileSystemTask) taskItr.next();

    // With no FileObject, the task's java.io.File is used. It is grouped only when it sits on a
    // local drive, and the key is the first character of its absolute path, so "C:\\a.txt" gives
    // "c".
    if (oft.getSourceObject() == null)
    {
     if (oft.getSourceFile() != null)
     {
      if (WindowsRegistry.isLocalDrive(oft.getSourceFile()))
      {
       String driveKey = oft.getSourceFile().getAbsolutePath().substring(0, 1).toLowerCase();
       if (newTasksByDrive.containsKey(driveKey))
       {
        ((ArrayList) newTasksByDrive.get(driveKey)).add(oft);
       }
       else
       {
        newTasksByDrive.put(driveKey, new ArrayList());

        ((ArrayList) newTasksByDrive.get(driveKey)).add(oft);
       }
      }
      else
      {
       String message = "For VSS to work, open files can only be located on the local system: " + oft.getSourceFile().getAbsolutePath();

       oft.setOpenFileSupport(false);

       // Because open-file support has been cleared, handleLockedTaskFailure skips VSS routing and
       // falls through to the ordinary retry or a log message.
       handleLockedTaskFailure(oft, message, false);
      }

     }
     else
     {
      String message = "Null object, can't run VSS: " + oft;

      oft.setOpenFileSupport(false);

      handleLockedTaskFailure(oft, message, false);
     }

     this.pendingLockedTasks.remove(oft);
    }
    else if (oft.getSourceObject().getName().toString().startsWith("file"))
    {
     String driveKey = oft.getSourceObject().getName().toString().substring(8, 9).toLowerCase();

     if (newTasksByDrive.containsKey(driveKey))
     {
      ((ArrayList) newTasksByDrive.get(driveKey)).add(oft);
     }
     else
     {
      newTasksByDrive.put(driveKey, new ArrayList());

      ((ArrayList) newTasksByDrive.get(driveKey)).add(oft);
     }
    }
    else
    {
     String message = "For VSS to work, open files can only be located on the local system: " + oft.getSourceObject().getName().toString();

     oft.setOpenFileSupport(false);

     handleLockedTaskFailure(oft, message, false);
    }

    // Removing while iterating is allowed, because LinkedBlockingQueue iterators are weakly
    // consistent.
    this.pendingLockedTasks.remove(oft);
   }

   this.tasksByDrive = newTasksByDrive;

   // run is called directly, so the drive locker works on the calling thread while this monitor is
   // held.
   this.openFileChecker.run();
  }

 }

 public final synchronized void runPendingVssTasks()
 {
  // Needs both openFileManager and tasksByDrive to be set. When drives remain it goes on to the
  // next one, otherwise it reports status.
  this.openFileManager.stopSnapshot();

  if (!this.tasksByDrive.isEmpty())
   this.openFileChecker.run();
  else
   this.serviceManager.updateStatus(true, true, false);
 }

 public final boolean isJobQueued(FileSynchronizationJob checkJob)
 {
  return this.failedJobRetryThread.isQueued(checkJob);
 }

 protected final void drainOpenFileTasks(String message)
 {
  // Empties the drive map in drive-letter order. Each task has its open-file support turned off
  // and goes back through handleLockedTaskFailure for an ordinary retry. A finished signal stops
  // early, and the entry for the current drive is still removed. The map ends as null either way,
  // so any tasks not yet handled are dropped.
  while (!this.tasksByDrive.isEmpty())
  {
   SyncUtils.waitIfPaused();
   if (SyncUtils.isFinished())
   {
    break;
   }
   Map.Entry tempEntry = this.tasksByDrive.firstEntry();

   ArrayList tasksToCheck = (ArrayList) tempEntry.getValue();

   for (int j = 0; j <= tasksToCheck.size() - 1; j++)
   {
    SyncUtils.waitIfPaused();
    if (SyncUtils.isFinished())
    {
     break;
    }
    LockedFileSystemTask tempTask = (LockedFileSystemTask) tasksToCheck.get(j);

    tempTask.setOpenFileSupport(false);

    instance.handleLockedTaskFailure(tempTask, message, false);

    tasksToCheck.remove(j);
    // the removal shifts the next task into slot j
    j--;
   }

   this.tasksByDrive.remove(tempEntry.getKey());
  }

  this.tasksByDrive = null;
 }
}
