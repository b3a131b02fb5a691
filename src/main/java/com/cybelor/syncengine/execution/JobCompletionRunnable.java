/*
 * Runs a service status update; its constructor arguments are accepted but never kept.
 */
package com.cybelor.syncengine.execution;

final class JobCompletionRunnable implements Runnable {

  public JobCompletionRunnable(SyncJobRunnable job, String jobId){
  }

  public final void run() {
    com.cybelor.syncengine.ServiceManager.getInstance().updateStatus(true,true,false);
  }

}
