/*
 * Owns a background thread, started in the constructor, that drains a DelayQueue of failed
 * synchronization jobs, taking each one only after its delay has expired. After waiting out any
 * pause, a job flagged as failed for real-time detection is handed back to
 * RealTimeController.startWatching, and a job flagged as failed for scan is redispatched through
 * SyncTaskDispatcher. A single job can take both paths. RetryController feeds the queue through
 * enqueue. stop sets the flag, empties the queue and interrupts the thread blocked in take.
 */
package com.cybelor.syncengine.controller;

import com.cybelor.syncengine.SyncUtils;
import com.cybelor.syncengine.domain.jobs.FailedFileSynchronizationJob;
import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;

import java.util.concurrent.DelayQueue;

final class FailedJobRetryThread implements Runnable
{
 private Thread thread;

 private final DelayQueue failedJobs = new DelayQueue();

 private boolean stopped = false;

 FailedJobRetryThread(RetryController controller)
 {
  this.thread = new Thread(this);
  this.thread.start();
 }

 final void stop()
 {
  this.stopped = true;
  this.failedJobs.clear();
  this.thread.interrupt();
 }

 final void enqueue(FailedFileSynchronizationJob task)
 {
  this.failedJobs.add(task);
 }

 final boolean isEmpty()
 {
  if (this.failedJobs.size() == 0)
   return true;
  else
   return false;
 }

 final boolean isQueued(FileSynchronizationJob checkJob)
 {
  return this.failedJobs.contains(checkJob);
 }

 public final void run()
 {
  while (true)
  {
   try
   {
    if (this.stopped)
    {
     return;
    }
    FailedFileSynchronizationJob failedJob;
    if ((failedJob = (FailedFileSynchronizationJob) this.failedJobs.take()) == null)
    {
     return;
    }
    SyncUtils.waitIfPaused();

    if (failedJob.isFailedForRT())
    {
     RealTimeController.getInstance().startWatching(failedJob);
    }
    if (failedJob.isFailedForScan())
    {
     SyncTaskDispatcher.dispatchJob(failedJob);
    }
   }
   catch (InterruptedException ex)
   {
    // An interrupt after stop is the expected shutdown signal, so it is not logged; the next pass
    // sees the flag and returns.
    if (!this.stopped)
     RetryController.log.error(ex);
   }
   catch (NullPointerException ex)
   {
    RetryController.log.error(ex);
   }
  }
 }
}
