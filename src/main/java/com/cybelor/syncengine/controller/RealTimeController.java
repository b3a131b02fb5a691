/*
 * Singleton that starts a file watcher per synchronization job and routes the events those
 * watchers produce. Removal events go to the delay queue of RemovalDetectionThread, and every
 * other change goes to the queue of DetectionEventWorker. startThreads must run before submitTask,
 * because submitTask dereferences both worker queues. reset stops both workers and every active
 * watcher, forgets which jobs were watched, and starts fresh workers. A watch that fails
 * validation or setup is reported to RetryController through
 * SyncTaskDispatcher.dispatchJobFailure.
 */
package com.cybelor.syncengine.controller;

import com.cybelor.syncengine.ServiceManager;
import com.cybelor.syncengine.StatusManager;
import com.cybelor.syncengine.detection.FileChangeType;
import com.cybelor.syncengine.detection.FileWatchService;
import com.cybelor.syncengine.detection.PortableFileWatchService;
import com.cybelor.syncengine.filewatch.win32.FileWatchServiceFactory;
import com.cybelor.syncengine.sync.PathValidator;
import com.cybelor.syncengine.domain.VFSPathConfig;
import com.cybelor.syncengine.domain.VFSPathHelper;
import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;
import com.cybelor.syncengine.domain.tasks.RTFileSystemTask;
import com.cybelor.syncengine.support.PathVariables;
import com.cybelor.syncengine.support.SystemInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RealTimeController
{
 static Log log = LogFactory.getLog(RealTimeController.class);

 private static RealTimeController instance = new RealTimeController();

 /**
  * Holds the watchers that started successfully; reset stops each one and removes it.
  */
 private final Set               activeWatchers = Collections.synchronizedSet(new HashSet());

 /**
  * IDs of jobs already being watched. startWatching does nothing and returns false for an ID that
  * is listed here. reset clears the list.
  */
 private final List             watchedJobIds = new ArrayList();

 /**
  * Only the most recently created watcher is held here; every watcher that starts is also kept in
  * activeWatchers.
  */
 private FileWatchService         watcher;

 private DetectionEventWorker     changeQueue = null;

 RemovalDetectionThread  removalQueue = null;

 private RealTimeController()
 {

 }

 public static RealTimeController getInstance()
 {
  return instance;
 }

 public final void startThreads()
 {
  this.changeQueue = new DetectionEventWorker(this);
  this.removalQueue = new RemovalDetectionThread(this);
 }

 public final void reset()
 {
  if (log.isDebugEnabled())
   log.debug("Resetting RTController...");

  // changeQueue is null until the first startThreads call, so a reset before that call only starts
  // the threads.
  if (this.changeQueue != null)
  {
   this.changeQueue.stop();
   this.removalQueue.stop();
   if (this.activeWatchers.size() > 0)
   {
    Iterator wItr = this.activeWatchers.iterator();
    while (wItr.hasNext())
    {
     ((FileWatchService) wItr.next()).stop();
     wItr.remove();
    }
   }
   this.watchedJobIds.clear();

   this.changeQueue = null;
   this.removalQueue = null;
  }
  this.startThreads();
 }

 public final boolean hasWatchers()
 {
  if (this.activeWatchers.size() > 0)
   return true;
  else
   return false;
 }

 public final void submitTask(RTFileSystemTask task)
 {
  if (task != null)
  {    
   // A removal in trunx mode is dropped. Every change type other than removal goes to the change
   // worker. The contains checks depend on the tasks' equals.
   if (task.getDetectionEvent().getType() == FileChangeType.FILE_REMOVED)
   {
    if (!task.isTrunxMode())
    {
     // each task is queued only once
     if (!this.removalQueue.pendingRemovals.contains(task))
      this.removalQueue.pendingRemovals.add(task);
    }
   }
   else if (!this.changeQueue.pendingTasks.contains(task))
    this.changeQueue.pendingTasks.add(task);
  }
 }

 public final boolean startWatching(FileSynchronizationJob job)
 {
  if (!this.watchedJobIds.contains(job.getFileSynchronizationJobID()))
  {
   String watchPath;
   // A local directory containing % is taken to hold path variables and is expanded. A null result
   // means the source is not on a local drive.
   if (VFSPathHelper.getLocalDirectory(job.getSourcePath()) != null && VFSPathHelper.getLocalDirectory(job.getSourcePath()).contains("%"))
    watchPath = PathVariables.getInstance().expand(VFSPathHelper.getLocalDirectory(job.getSourcePath()));
   else
    watchPath = VFSPathHelper.getLocalDirectory(job.getSourcePath());

   if (watchPath == null)
   {
    log.error("Watch directory must be on a local drive in order for real-time change detection to work");

    return false;
   }

   // An empty string means the job passed validation. Any other text becomes the failure message
   // sent to RetryController.
   String validationError = PathValidator.validate(ServiceManager.getInstance().getFileSystemManager(), job);

   if (validationError.equals(""))
   {
    // Only one trailing slash is dropped, so "C:/data/" becomes "C:/data".
    if (watchPath.endsWith("/"))
     watchPath = watchPath.substring(0, watchPath.length() - 1);
    try
    {
     // Windows uses the platform factory, which can return null. Other systems use the portable
     // service.
     this.watcher = SystemInfo.isWindows() ? FileWatchServiceFactory.create(watchPath, job) : new PortableFileWatchService(watchPath, job);

     if (this.watcher == null)
     {
      return false;
     }
     this.watcher.startWatching();

     // The status log receives the source URI and the first target URI, each expanded when it
     // contains %.
     StatusManager.getInstance()
      .logRealtimeStarted(job.getFileSynchronizationJobID(), job.getSourcePath().getFriendlyUri().contains("%") ? PathVariables.getInstance().expand(job.getSourcePath().getFriendlyUri()) : job.getSourcePath().getFriendlyUri(), ((VFSPathConfig) job.getTargetPaths().get(0)).getFriendlyUri().contains("%") ? PathVariables.getInstance().expand(((VFSPathConfig) job.getTargetPaths().get(0)).getFriendlyUri()) : ((VFSPathConfig) job.getTargetPaths().get(0)).getFriendlyUri());

     // A watcher is recorded only after startWatching returns. A watcher that throws is therefore
     // neither counted nor marked as watched, and a later call can try the same job again.
     this.activeWatchers.add(this.watcher);
     this.watchedJobIds.add(job.getFileSynchronizationJobID());

     return true;
    }
    catch (Exception ex)
    {
     // This message prefix is what RetryController.handleJobFailure looks for to tell a real-time
     // setup failure apart from other failures.
     SyncTaskDispatcher.dispatchJobFailure(job, "Failed to initialize real-time detection: " + ex.getMessage());
    }

     
   }
   else
   {
    SyncTaskDispatcher.dispatchJobFailure(job, "Failed to initialize real-time detection: " + validationError);
   }
  }

  // This line is also reached for a job that is already watched, so a repeated call returns false.
  return false;
 }

 public final int getWatcherCount()
 {
  return this.activeWatchers.size();
 }
}
