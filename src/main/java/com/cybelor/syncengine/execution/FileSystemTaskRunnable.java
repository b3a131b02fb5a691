/*
 * Runs one queued file-system task on a worker thread and then refreshes the service status. When
 * the task is in trunx mode and the engine is not licensed, the task goes to the online storage
 * syncer instead of the local file operations. If trunx is not the source, the source file is
 * uploaded. Otherwise the remote object is synced into the first target file. In every other case
 * the task's action type selects one FileSyncTasks operation, each preceded by a localized status
 * message.
 */
package com.cybelor.syncengine.execution;

import com.cybelor.syncengine.StatusManager;
import com.cybelor.syncengine.SyncUtils;
import com.cybelor.syncengine.elephantdrive.ElephantDriveSyncer;
import com.cybelor.syncengine.domain.tasks.FileSystemTask;
import com.cybelor.syncengine.domain.tasks.LockedFileSystemTask;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FileSystemTaskRunnable implements Runnable {

  private static Log log = LogFactory.getLog(FileSystemTaskRunnable.class);
  
  /**
   * Set once by the constructor and read on every run; run dereferences it without a check, so it
   * must be non-null.
   */
  private FileSystemTask task = null;
  
  public FileSystemTaskRunnable(FileSystemTask task){
    this.task = task;
  }
  
  public void run() {
    // Licensed engines send trunx tasks down the action-type branch like any other task; only
    // unlicensed ones use the online syncer.
    if(task.isTrunxMode() && !com.cybelor.syncengine.ServiceManager.isLicensed()){
      if(!task.isTrunxIsSource()){
        // A true result from waitWhilePaused ends the run at once, so the status update at the end
        // is skipped on this path.
        if(!SyncUtils.waitWhilePaused(true)){
          StatusManager.getInstance().reportText("Attempting to connect to ElephantDrive...");
          // A LockedFileSystemTask is handed to the syncer as its last argument and other tasks
          // pass null there; the second argument tells whether the source is a plain file.
          if(LockedFileSystemTask.class.isInstance(task)){
            ElephantDriveSyncer.getInstance().uploadFile(task.getSourceFile(),task.getSourceFile().isFile(),task.getAssociatedJobID(),(LockedFileSystemTask)task);
          }else{
            ElephantDriveSyncer.getInstance().uploadFile(task.getSourceFile(),task.getSourceFile().isFile(),task.getAssociatedJobID(),null);
          }
        }else
          return;
      }else{
        if(!SyncUtils.waitWhilePaused(true)){
          StatusManager.getInstance().reportText("Attempting to connect to ElephantDrive...");
          // Only the first target file's absolute path is used as the local destination. Any
          // exception from this sync is logged, and the run still reaches the final status update.
          try{
          if(LockedFileSystemTask.class.isInstance(task)){
            ElephantDriveSyncer.getInstance().syncRemoteToLocal(task.getTrunxObjId(),task.getTargetFiles()[0].getAbsolutePath(), task.getAssociatedJobID(),(LockedFileSystemTask)task);
          }else{
            ElephantDriveSyncer.getInstance().syncRemoteToLocal(task.getTrunxObjId(),task.getTargetFiles()[0].getAbsolutePath(),task.getAssociatedJobID(),null);
          }
          }catch(Exception e){
            log.error(e);
          }
        }else
          return;
      }
    }else{
      // Action types are tested one by one, and a value outside 0 to 8 matches none, so only the
      // status update runs. Types 3 and 4 share copyFile, and type 8 reuses the creating-folders
      // message while running a whole job through the service's file system manager.
      if(task.getActionType() == 0){
        StatusManager.getInstance().reportText(SyncUtils.getMessages().getMessage("service.status.creatingfolders"));
        com.cybelor.syncengine.sync.FileSyncTasks.createFolder(task);
      }else if(task.getActionType() == 3

              || task.getActionType() == 4){
        StatusManager.getInstance().reportText(SyncUtils.getMessages().getMessage("service.status.copyingfiles"));
        com.cybelor.syncengine.sync.FileSyncTasks.copyFile(task);
      }else if(task.getActionType() == 6){
        StatusManager.getInstance().reportText(SyncUtils.getMessages().getMessage("service.status.deletingfiles"));
        com.cybelor.syncengine.sync.FileSyncTasks.deleteFile(task);
      }else if(task.getActionType() == 5){
        StatusManager.getInstance().reportText(SyncUtils.getMessages().getMessage("service.status.renamingfiles"));
        com.cybelor.syncengine.sync.FileSyncTasks.renameFile(task);
      }else if(task.getActionType() == 1){
        StatusManager.getInstance().reportText(SyncUtils.getMessages().getMessage("service.status.renamingfolders"));
        com.cybelor.syncengine.sync.FileSyncTasks.renameFolder(task);
      }else if(task.getActionType() == 2){
        StatusManager.getInstance().reportText(SyncUtils.getMessages().getMessage("service.status.deletingfolders"));
        com.cybelor.syncengine.sync.FileSyncTasks.deleteFolder(task);
      }else if(task.getActionType() == 7){
        StatusManager.getInstance().reportText(SyncUtils.getMessages().getMessage("service.status.deletingfilesandfolders"));
        com.cybelor.syncengine.sync.FileSyncTasks.deleteTarget(task);
      }else if(task.getActionType() == 8){
        StatusManager.getInstance().reportText(SyncUtils.getMessages().getMessage("service.status.creatingfolders"));
        com.cybelor.syncengine.sync.FileSyncTasks.runJob(task, com.cybelor.syncengine.ServiceManager.getInstance().getFileSystemManager());
      }
    }
    // Reached after every local operation and after any trunx transfer that the pause wait did not
    // cancel.
    com.cybelor.syncengine.ServiceManager.getInstance().updateStatus(true, true,false);
  }

}
