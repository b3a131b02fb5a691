/*
 * Thread pool that adds a start gate, an idle test and queue clearing to the standard executor.
 * Before each task runs, its worker takes and releases the pool's lock, so task starts wait while
 * another thread holds it. isIdle reads the queue size and active count, and clearQueue drops
 * waiting tasks without touching running ones.
 */
package com.cybelor.syncengine.execution;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Extends java.util.concurrent.ThreadPoolExecutor with idle checks and queue clearing
 *
 */
public final class TaskThreadPool extends ThreadPoolExecutor {

  /**
   * Briefly acquired by beforeExecute; another thread holding it pauses the start of new tasks.
   */
  private ReentrantLock lock;
  private Condition idle;
  
  public TaskThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit timeUnit, BlockingQueue bq) {
    super(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, bq);
    lock = new ReentrantLock();
    idle = lock.newCondition();
  }

  /**
   * Waits before the job begins executing while another thread holds the lock
   */
  @Override
  protected final void beforeExecute(Thread thread, Runnable runnable) {
      super.beforeExecute(thread, runnable);
      //passes only when the lock is free
      lock.lock();
      lock.unlock();
  }

  @Override
  protected final void afterExecute(Runnable runnable, Throwable throwable) {
      super.afterExecute(runnable, throwable);
  }

  /**
   * With overlap true, one running task still counts as idle: an empty queue with one active
   * thread returns true. With overlap false, nothing may be running. The active count is
   * approximate, so the result is a hint.
   */
  public final boolean isIdle(boolean overlap){
    if(overlap)
      return (this.getQueue().size() == 0 && this.getActiveCount() <=1);
    else
      return (this.getQueue().size() == 0 && this.getActiveCount() ==0);
  }

  public final void clearQueue(){
    // Each pass removes the first element seen by a fresh iterator and retries after a
    // ConcurrentModificationException until the queue is empty; removed tasks never run.
    while(!this.getQueue().isEmpty()){
      Iterator iter = this.getQueue().iterator();
      try{
        if(iter.hasNext()){
            Runnable task = (Runnable) iter.next();
            this.getQueue().remove(task);
        }
      }catch(ConcurrentModificationException cme){
        //queue changed meanwhile; try again
      }
    }    
  }

}
