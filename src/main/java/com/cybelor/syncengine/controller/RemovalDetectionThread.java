/*
 * Background thread, started in the constructor, that handles the file-removal events
 * RealTimeController.submitTask queues, taking each only once its delay expires. For each removal
 * it resolves the source path and applies the job's exclusion filter, or the global filter when
 * the job has none. For jobs whose synchronization mode mirrors deletions, it then dispatches a
 * delete task for the matching target file, provided that file still exists. Excluded files are
 * recorded with StatusManager instead. findDuplicateRemoval searches the pending queue for a
 * removal of the same file in the same watch directory.
 */
package com.cybelor.syncengine.controller;

import com.cybelor.syncengine.ServiceManager;
import com.cybelor.syncengine.StatusManager;
import com.cybelor.syncengine.SyncUtils;
import com.cybelor.syncengine.detection.FileChangeType;
import com.cybelor.syncengine.domain.tasks.FileSystemTask;
import com.cybelor.syncengine.domain.tasks.RTFileSystemTask;
import com.cybelor.syncengine.filter.FileFilter2;

import java.util.Iterator;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.TimeUnit;

import org.apache.commons.vfs.FileObject;
import org.apache.commons.vfs.FileSystemException;
import org.apache.commons.vfs.FileSystemManager;
import org.apache.commons.vfs.FileType;

final class RemovalDetectionThread implements Runnable
{
 private Thread thread;

 /**
  * Package-visible so that RealTimeController.submitTask can add to it directly.
  */
 final DelayQueue pendingRemovals = new DelayQueue();

 private boolean stopped = false;

 RemovalDetectionThread(RealTimeController controller)
 {
  this.thread = new Thread(this);
  this.thread.start();
 }

 final void stop()
 {
  this.stopped = true;
  this.pendingRemovals.clear();
  this.thread.interrupt();
 }

 public final void run()
 {
  FileSystemManager fsManager = ServiceManager.getInstance().getFileSystemManager();
  RTFileSystemTask removedFile = null;
  String targetString = null;
  String fileSyncMode = null;

  while (true)
  {
   try
   {
    SyncUtils.waitIfPaused();

    if (this.stopped)
    {
     return;
    }

    removedFile = (RTFileSystemTask) this.pendingRemovals.take();

    FileObject sourceObject = fsManager.resolveFile(removedFile.getDetectionEvent().getPath());

    // Per-job exclusions take precedence over the global exclusion filter.
    FileFilter2 filter = ServiceManager.getInstance().getJobExclusions(removedFile.getAssociatedJobID());
    if (filter == null)
     filter = ServiceManager.getInstance().getExclusions();
    if (filter.accept(sourceObject, sourceObject.getType() == FileType.FOLDER))
    {
     // The target base is normalized to forward slashes with exactly one trailing slash before the
     // file name is appended. For example, "D:\\backup" becomes "D:/backup/", so "a.txt" resolves
     // as "D:/backup/a.txt".
     targetString = removedFile.getTargetString();
     if (targetString.contains("\\"))
      targetString = targetString.replace("\\", "/");
     if (!targetString.endsWith("/"))
      targetString += "/";
     FileObject targetObject = null;
     // When the task carries target file system options, they are used to resolve the target.
     if (removedFile.getTargetSystemOptions() != null)
     {
      targetObject = fsManager.resolveFile(targetString + removedFile.getFileName(), removedFile.getTargetSystemOptions());
     }
     else
     {
      targetObject = fsManager.resolveFile(targetString + removedFile.getFileName());
     }

     FileChangeType result = removedFile.getDetectionEvent().getType();

     FileSystemTask nTask = new FileSystemTask();

     // Only removal events lead to an action. Any other event type is logged as undetermined.
     if (result == FileChangeType.FILE_REMOVED)
     {
      fileSyncMode = ServiceManager.getInstance().getJob(removedFile.getAssociatedJobID()).getFileSynchronizationMode();
      // Deletions are mirrored only in these two modes. In any other mode the removal is ignored
      // without a message.
      if (("standardJobWithDeletions".equals(fileSyncMode)) || ("standardJobWithDeletionsAndOverwrite".equals(fileSyncMode)))
      {
       // When the target is already gone there is nothing to delete, and continue moves straight
       // on to the next queued removal.
       if (!targetObject.exists())
        continue;
       nTask.setActionType(7);
       FileObject[] objects = { targetObject };
       nTask.setTargetObjects(objects);

       nTask.setAssociatedJobID(removedFile.getAssociatedJobID());
       // The RT flag keeps SyncTaskDispatcher.dispatchTask from running this task inline.
       nTask.setSpecialFlag("RT");

       SyncTaskDispatcher.dispatchTask(nTask);
      }

     }
     else
     {
      String msg = "Could not determine the type of action triggerd on [" + removedFile.getDetectionEvent().getPath() + "].";

      StatusManager.getInstance().logMessage(removedFile.getAssociatedJobID(), msg);
     }
    }
    else
    {
     // The exclusion record takes the parent folder path and the base name of the removed source.
     StatusManager.getInstance().recordFileExcluded(removedFile.getAssociatedJobID(), sourceObject.getParent().getName().getPath(), sourceObject.getName().getBaseName(), "RT");
    }

   }
   catch (InterruptedException ex)
   {
   }
   catch (NullPointerException ex)
   {
   }
   catch (FileSystemException ex)
   {
    // Only file system errors are logged. Interrupts, such as the one stop sends, and null
    // pointers are swallowed, and the loop goes on.
    RealTimeController.log.error(ex);
   }
  }
 }

 final RTFileSystemTask findDuplicateRemoval(RTFileSystemTask removedFile)
 {
  RTFileSystemTask duplicate = null;

  Iterator itr = this.pendingRemovals.iterator();

  while (itr.hasNext())
  {
   duplicate = (RTFileSystemTask) itr.next();

   // A queued task qualifies when its remaining delay is at most 100 ms shorter than that of the
   // given task. For example, remaining delays of 900 and 850 give 50, which qualifies, while 900
   // and 750 give 150, which does not. A queued task with a longer delay gives a negative
   // difference and always passes this test.
   if (removedFile.getDelay(TimeUnit.MILLISECONDS) - duplicate.getDelay(TimeUnit.MILLISECONDS) <= 100L)
   {
    // The match also requires a removal event with the same watch directory and file name. The
    // first such task in iterator order is returned, and null is returned when none matches.
    if ((duplicate.getDetectionEvent().getType() == FileChangeType.FILE_REMOVED) && (removedFile.getWatchDirectory().equals(duplicate.getWatchDirectory())) && (removedFile.getFileName().equals(duplicate.getFileName())))
    {
     return duplicate;
    }

   }

  }

  return null;
 }
}
