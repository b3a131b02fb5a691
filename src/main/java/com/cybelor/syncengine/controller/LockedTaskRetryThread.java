/*
 * Owns a background thread, started in the constructor, that takes LockedFileSystemTask retries
 * from a DelayQueue once each task's delay expires. It waits out any pause and then redispatches
 * the task through SyncTaskDispatcher.dispatchTask. RetryController feeds the queue through
 * enqueue. stop sets the flag, clears pending retries and interrupts the thread so that the
 * blocked take exits.
 */
package com.cybelor.syncengine.controller;

import com.cybelor.syncengine.SyncUtils;
import com.cybelor.syncengine.domain.tasks.LockedFileSystemTask;

import java.util.concurrent.DelayQueue;

final class LockedTaskRetryThread implements Runnable
{
 private Thread thread;

 private final DelayQueue lockedTasks = new DelayQueue();

 private boolean stopped = false;

 LockedTaskRetryThread(RetryController controller)
 {
  this.thread = new Thread(this);
  this.thread.start();
 }

 final void stop()
 {
  this.stopped = true;
  this.lockedTasks.clear();
  this.thread.interrupt();
 }

 final void enqueue(LockedFileSystemTask task)
 {
  this.lockedTasks.add(task);
 }

 final boolean isEmpty()
 {
  if (this.lockedTasks.size() == 0)
   return true;
  else
   return false;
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
    LockedFileSystemTask task;
    if ((task = (LockedFileSystemTask) this.lockedTasks.take()) == null)
    {
     return;
    }
    SyncUtils.waitIfPaused();

    SyncTaskDispatcher.dispatchTask(task);
   }
   catch (InterruptedException ex)
   {
    if (!this.stopped)
     RetryController.log.error(ex);
   }
   catch (NullPointerException ex)
   {
   }
  }
 }
}
