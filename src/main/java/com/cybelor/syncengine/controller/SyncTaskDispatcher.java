/*
 * Static entry points that route work to the right controller. Jobs go to JobController as
 * SyncJobRunnable. File tasks become FileSystemTaskRunnable and go to TaskController, or run
 * inline in some cases. Task and job failures go to RetryController, and real-time tasks go to
 * RealTimeController.
 */
package com.cybelor.syncengine.controller;

import com.cybelor.syncengine.ServiceManager;
import com.cybelor.syncengine.execution.FileSystemTaskRunnable;
import com.cybelor.syncengine.execution.SyncJobRunnable;
import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;
import com.cybelor.syncengine.domain.tasks.FileSystemTask;
import com.cybelor.syncengine.domain.tasks.RTFileSystemTask;

import org.apache.commons.logging.LogFactory;

public class SyncTaskDispatcher
{
 static
 {
  LogFactory.getLog(SyncTaskDispatcher.class);
 }

 public static void dispatchJob(FileSynchronizationJob job)
 {
  // A null job is passed to JobController as null rather than wrapped.
  if (job == null) {
   JobController.getInstance().execute(null);
  } else {
   JobController.getInstance().execute(new SyncJobRunnable(ServiceManager.getInstance().getFileSystemManager(), job));
  }

 }

 private static Runnable createExecutable(FileSystemTask task)
 {
  Runnable executable = null;

  // Returns null for a null task.
  if (task != null) {
   executable = new FileSystemTaskRunnable(task);
  }

  return executable;
 }

 public static void submitToWorkerPool(Runnable job)
 {
  TaskController.getInstance().execute(job);
 }

 public static void submitLongRunning(Runnable job)
 {
  JobController.getInstance().execute(job);
 }

 public static void dispatchTask(FileSystemTask task)
 {
  // Outside debug mode, a task with action type 3, 4 or 0 that is not flagged RT runs inline on
  // the calling thread and returns. Every other task is queued on TaskController.
  if (!ServiceManager.isDebugEnabled())
  {
   if ((task.getActionType() == 3) || (task.getActionType() == 4) || (task.getActionType() == 0))
   {
    if (!"RT".equals(task.getSpecialFlag()))
    {
     SyncTaskDispatcher.createExecutable(task).run();

     return;
    }
   }
  }
  TaskController.getInstance().execute(createExecutable(task));
 }

 public static void dispatchTaskFailure(FileSystemTask failedTask, String message, boolean manual, boolean execute)
 {
  // manual is passed to retryFailedTask as its mirrorDeletion argument.
  RetryController.getInstance().retryFailedTask(failedTask, message, manual);
 }

 public static void dispatchJobFailure(FileSynchronizationJob failedJob, String message)
 {
  RetryController.getInstance().handleJobFailure(failedJob, message);
 }

 public static void dispatchRealTimeTask(RTFileSystemTask task)
 {
  RealTimeController.getInstance().submitTask(task);
 }
}
