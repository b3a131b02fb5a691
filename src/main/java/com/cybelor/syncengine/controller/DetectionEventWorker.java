/*
 * Takes real-time change tasks off a delay queue on a thread of its own, and turns each one into a
 * FileSystemTask for SyncTaskDispatcher. A task in trunx mode goes straight out as a copy. For any
 * other task, the worker resolves the source through the shared Commons VFS manager and drops it
 * if it is gone or refused by the exclusion filter. It then resolves the target under the task's
 * target string and picks the action code. stop() ends the loop.
 */
package com.cybelor.syncengine.controller;

import com.cybelor.syncengine.ServiceManager;
import com.cybelor.syncengine.StatusManager;
import com.cybelor.syncengine.SyncUtils;
import com.cybelor.syncengine.detection.FileChange;
import com.cybelor.syncengine.detection.FileChangeType;
import com.cybelor.syncengine.domain.tasks.FileSystemTask;
import com.cybelor.syncengine.domain.tasks.RTFileSystemTask;
import com.cybelor.syncengine.filter.FileFilter2;

import java.io.File;
import java.util.concurrent.DelayQueue;

import org.apache.commons.vfs.FileObject;
import org.apache.commons.vfs.FileSystemException;
import org.apache.commons.vfs.FileSystemManager;
import org.apache.commons.vfs.FileType;

/**
 * Turns the real-time changes (added, modified, renamed) into file tasks once their delay has passed:
 * a new file is copied (3), a changed one updated (4), a renamed one renamed in the target (5, folders 1),
 * a folder is synchronized as a whole (8); towards online storage the file is uploaded.
 */
final class DetectionEventWorker implements Runnable
{
 private Thread thread;

 /**
  * take() hands out an element only after its delay has expired, which holds each change back
  * until then. run() casts every element to RTFileSystemTask.
  */
 final DelayQueue pendingTasks = new DelayQueue();

 private boolean stopped = false;

 DetectionEventWorker(RealTimeController controller)
 {
  this.thread = new Thread(this);
  this.thread.start();
 }

 final void stop()
 {
  // The flag is set before the interrupt, so the loop sees it once the blocked take() is woken.
  // Clearing the queue drops changes that have not yet been handed out.
  this.stopped = true;
  this.pendingTasks.clear();
  this.thread.interrupt();
 }

 public final void run()
 {
  FileSystemManager fsManager = ServiceManager.getInstance().getFileSystemManager();
  RTFileSystemTask changedFile = null;
  String targetString = null;

  while (true)
  {
   try
   {
    SyncUtils.waitIfPaused();

    if (this.stopped)
    {
     return;
    }

    // This blocks until a delay expires. The interrupt from stop() lands in the
    // InterruptedException catch, and the loop then returns at the flag check.
    changedFile = (RTFileSystemTask) this.pendingTasks.take();
    FileChange change = changedFile.getDetectionEvent();

    FileSystemTask nTask = new FileSystemTask();
    nTask.setAssociatedJobID(changedFile.getAssociatedJobID());
    nTask.setSpecialFlag("RT");

    // Trunx mode skips the existence and filter checks and always dispatches a copy (3) of the
    // plain path.
    if (changedFile.isTrunxMode())
    {
     nTask.setActionType(3);
     nTask.setTrunxMode(true);
     nTask.setSourceFile(new File(change.getPath()));
     SyncTaskDispatcher.dispatchTask(nTask);
     continue;
    }

    FileObject sourceObject = fsManager.resolveFile(change.getPath());
    // A source that vanished during the delay produces no task.
    if (!sourceObject.exists())
     continue;
    boolean isFolder = sourceObject.getType() == FileType.FOLDER;

    // The job's own exclusions win, and the global ones apply only when the job has none.
    FileFilter2 filter = ServiceManager.getInstance().getJobExclusions(changedFile.getAssociatedJobID());
    if (filter == null)
     filter = ServiceManager.getInstance().getExclusions();
    if (!filter.accept(sourceObject, isFolder))
    {
     StatusManager.getInstance().recordFileExcluded(changedFile.getAssociatedJobID(), sourceObject.getParent().getName().getPath(), sourceObject.getName().getBaseName(), "RT");
     continue;
    }

    targetString = changedFile.getTargetString();
    // For example, a target string of C:\Backup becomes C:/Backup/, so appending report.doc gives
    // C:/Backup/report.doc.
    if (targetString.contains("\\"))
     targetString = targetString.replace("\\", "/");
    if (!targetString.endsWith("/"))
     targetString += "/";
    FileObject targetObject = resolveTarget(fsManager, changedFile, targetString + changedFile.getFileName());

    // A folder gets 8. A file whose target already exists gets 4, and any other file gets 3.
    int action = isFolder ? 8 : (targetObject.exists() ? 4 : 3);
    // Take a rename of a.txt to b.txt. If the target holds a.txt but not b.txt, the task renames
    // the target a.txt to b.txt with action 5 (1 for a folder). If b.txt already exists there, the
    // action stays 4.
    if (change.getType() == FileChangeType.FILE_RENAMED && !"".equals(change.getOldPath()))
    {
     FileObject oldTarget = resolveTarget(fsManager, changedFile, targetString + new File(change.getOldPath()).getName());
     if (oldTarget.exists() && !targetObject.exists())
     {
      nTask.setTargetObjectsRenamed(new FileObject[] { targetObject });
      targetObject = oldTarget;
      action = isFolder ? 1 : 5;
     }
    }

    nTask.setActionType(action);
    nTask.setSourceObject(sourceObject);
    nTask.setTargetObjects(new FileObject[] { targetObject });

    SyncTaskDispatcher.dispatchTask(nTask);
   }
   catch (InterruptedException ex)
   {
   }
   catch (NullPointerException ex)
   {
   }
   catch (FileSystemException ex)
   {
    // The failure is logged and the loop goes on with the next change.
    RealTimeController.log.error(ex);
   }
  }
 }

 /**
  * The task's target file system options are used whenever it carries any.
  */
 private static FileObject resolveTarget(FileSystemManager fsManager, RTFileSystemTask task, String path) throws FileSystemException
 {
  if (task.getTargetSystemOptions() != null)
   return fsManager.resolveFile(path, task.getTargetSystemOptions());
  return fsManager.resolveFile(path);
 }
}
