/*
 * Resolves a job's source path and first target path and runs the job by one of three routes. An
 * online-storage source (protocol snsOnline) is downloaded into a local target. An online-storage
 * target on an unlicensed engine is filled by uploading a local source. Every other pair is
 * resolved through the VFS manager, checked for nesting, created if missing, and handed to the
 * SyncExecutor chosen by the job's synchronization mode. The flags set in run decide whether a
 * failure goes to SyncTaskDispatcher as a job failure or is only logged against the job.
 */
package com.cybelor.syncengine.execution;

import com.obnorix.common.exception.ServiceException;
import com.cybelor.syncengine.ServiceManager;
import com.cybelor.syncengine.StatusManager;
import com.cybelor.syncengine.SyncUtils;
import com.cybelor.syncengine.service.ServiceFactory;
import com.cybelor.syncengine.service.SyncExecutor;
import com.cybelor.syncengine.controller.SyncTaskDispatcher;
import com.cybelor.syncengine.elephantdrive.ElephantDriveSyncer;
import com.cybelor.syncengine.sync.VfsOptionsBuilder;
import com.cybelor.syncengine.domain.VFSPathConfig;
import com.cybelor.syncengine.domain.VFSPathHelper;
import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;
import com.cybelor.syncengine.domain.tasks.FileSystemTask;

import java.io.File;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.vfs.FileObject;
import org.apache.commons.vfs.FileSystemException;
import org.apache.commons.vfs.FileSystemManager;
import org.apache.commons.vfs.FileSystemOptions;

public class SyncJobRunnable implements Runnable {

  private static Log log = LogFactory.getLog(SyncJobRunnable.class);
  
  /**
   * The job and the manager are set once by the constructor and read by run; each runnable serves
   * a single job.
   */
  private FileSynchronizationJob job = null;

  private FileSystemManager fileSystemManager = null;
  
  /**
   * Executes a particular synchronization job
   *
   */
  public SyncJobRunnable(FileSystemManager fileSystemManager, FileSynchronizationJob job){
    this.job = job;
    this.fileSystemManager = fileSystemManager;
  }

  public void run() {
    // isGood turns false on the first failure. dispatchError chooses between dispatching a job
    // failure and only logging the message. continueProcessing stays true only when neither online
    // route was taken.
    boolean isGood = true;
    boolean dispatchError = true;
    boolean continueProcessing = true;
    // An empty errMessage at the failure branches means no specific reason was set, so a generic
    // unable-to-access message naming the job is used instead.
    String errMessage = "";
    try{

      //get source and target paths
      VFSPathConfig source = job.getSourcePath();
      // Only the first target path is used; a job without targets throws here and ends in the
      // final catch block.
      VFSPathConfig target = (VFSPathConfig) job.getTargetPaths().get(0);

      // Holds the resolved local folder in either online route; the debug logs read it, so it is
      // resolved whenever isGood is still true there.
      FileObject dynSource = null;

      //handle trunx source
      if("snsOnline".equals(source.getProtocol())){

        // Online-storage source route, which never falls through to the generic sync; the target
        // must be a local file path.
        if(!"file".equals(target.getProtocol())){
          //target must be local when the source is online storage
          isGood = false;
          errMessage = SyncUtils.getMessages().getMessage("service.joberror.targetmustbelocalfortrunx",job.toString());
          // A wrong target protocol is treated as a configuration problem: it is logged against
          // the job but not dispatched as a failure.
          dispatchError = false;
          continueProcessing = false;
        }else{

          //sync trunx source to local target

          continueProcessing = false;

          // The source's credentials are used for the connection. A false result means the service
          // could not be reached, and the job fails with a fixed English message rather than a
          // localized one.
          boolean check = ElephantDriveSyncer.getInstance().connect(com.cybelor.syncengine.ServiceManager.getEngineName(), source.getUsername(), source.getPlaintextPassword(), false);

          if(check){

			FileSystemOptions opts = null;
            // The first wrapped target supplies the URI and, when present, the VFS options for
            // resolving the local folder; without options the plain resolveFile overload is used.
            VfsOptionsBuilder vfsTarget = VFSPathHelper.wrapAll((List) com.obnorix.common.utils.CollectionUtils.copy(job.getTargetPaths()))[0];
            if((opts=vfsTarget.getOptions())!=null)
              dynSource = fileSystemManager.resolveFile(vfsTarget.getUri(), opts);
            else
              dynSource = fileSystemManager.resolveFile(vfsTarget.getUri());
              

            // A missing local folder is created through a one-object FileSystemTask with action
            // type 0. On success the creation is logged for the job; on failure the job is marked
            // bad.
            if(!dynSource.exists()){
              FileSystemTask folders = new FileSystemTask();
              folders.setTargetObjects(new FileObject[]{dynSource});
              folders.setActionType(0);
              folders.setAssociatedJobID(job.getFileSynchronizationJobID());
              if(!com.cybelor.syncengine.sync.FileSyncTasks.createTargetFolder(folders, opts, fileSystemManager)){
                isGood = false;
                // Nothing has set errMessage earlier on this path, so the targetunavailable
                // message naming the folder URI is chosen.
                if(errMessage == "")
                  errMessage = SyncUtils.getMessages().getMessage("service.joberror.targetunavailable", dynSource.getName().getURI());
                else
                  errMessage = SyncUtils.getMessages().getMessage("service.joberror.sourceandtargetunavailable",job.getFileSynchronizationJobName());
              }else{
                String msg = SyncUtils.getMessages().getMessage("service.joberror.targetcreated", dynSource.getName().getURI());
                StatusManager.getInstance().logMessage(job.getFileSynchronizationJobID(), msg);
              }
            }
          }else{
            isGood = false;
            errMessage = "Unable to connect to Online Storage Service. Please check your credentials and your internet connection!";
          }
        }

        if(isGood){
          if(log.isDebugEnabled()){
            log.debug("source=" + ServiceManager.getEngineName() + " Online Storage" + " - " + source.getTrunxObjId());
            log.debug("target=" + dynSource.getURL().toString());
          }
          // The download destination is the target's destination directory. PathVariables
          // expansion is applied only when the text contains a percent sign, so a path without %
          // is used as written. No locked task is passed to the syncer.
          File downloadDest = new File(target.getDestinationDirectory().contains("%") ? com.cybelor.syncengine.support.PathVariables.getInstance().expand(target.getDestinationDirectory()) : target.getDestinationDirectory());
          ElephantDriveSyncer.getInstance().syncRemoteToLocal(source.getTrunxObjId(),downloadDest.getAbsolutePath(),job.getFileSynchronizationJobID(),null);
        }else{

          if(errMessage == ""){
            errMessage =
            SyncUtils.getMessages().getMessage("service.joberror.unabletoaccessfilesystems",
                                               job.getFileSynchronizationJobName(),
                                               "Paths are invalid");
          }

          // Failures are dispatched as job failures unless dispatchError was cleared, in which
          // case the message is only logged against the job.
          if(dispatchError)
            SyncTaskDispatcher.dispatchJobFailure(job,errMessage);
          else
            StatusManager.getInstance().logMessage(job.getFileSynchronizationJobID(), errMessage);
        }
      }else if("snsOnline".equals(target.getProtocol()) && !com.cybelor.syncengine.ServiceManager.isLicensed()){

        // Online-storage target route, taken only when the engine is unlicensed; a licensed engine
        // sends such a job down the generic VFS route instead. Here the source must be local.
        if(!"file".equals(source.getProtocol())){
          //source must be local when the target is online storage
          isGood = false;
          errMessage = SyncUtils.getMessages().getMessage("service.joberror.sourcemustbelocalfortrunx",job.toString());
          dispatchError = false;
          continueProcessing = false;
        }else{
          // The credentials come from the target path, since the target is the online side here.
          boolean check = ElephantDriveSyncer.getInstance().connect(com.cybelor.syncengine.ServiceManager.getEngineName(), target.getUsername(), target.getPlaintextPassword(), false);
          continueProcessing = false;
          if(check){
            FileSystemOptions opts = null;
            // The local source folder is resolved and created if missing, the same way as the
            // download route's target; a creation failure reports the source as unavailable.
            VfsOptionsBuilder vfs = VFSPathHelper.newSyncPath(source);
            if((opts=vfs.getOptions())!=null)
              dynSource = fileSystemManager.resolveFile(vfs.getUri(), opts);
            else
              dynSource = fileSystemManager.resolveFile(vfs.getUri());
            if(!dynSource.exists()){
              FileSystemTask folders = new FileSystemTask();
              folders.setTargetObjects(new FileObject[]{dynSource});
              folders.setActionType(0);
              folders.setAssociatedJobID(job.getFileSynchronizationJobID());
              if(!com.cybelor.syncengine.sync.FileSyncTasks.createTargetFolder(folders, opts, fileSystemManager)){
                isGood = false;
                errMessage = SyncUtils.getMessages().getMessage("service.joberror.sourceunavailable",dynSource.getName().getURI());
              }else{
                String msg = SyncUtils.getMessages().getMessage("service.joberror.sourcecreated", dynSource.getName().getURI());
                StatusManager.getInstance().logMessage(job.getFileSynchronizationJobID(), msg);
              }
            }
          }else{
            isGood = false;
            errMessage = "Unable to connect to Online Storage Service. Please check your credentials and your internet connection!";
          }
        }

        if(isGood){
          if(log.isDebugEnabled()){
            log.debug("source=" + dynSource.getURL().toString());
            log.debug("target=" + ServiceManager.getEngineName() + " Online Storage");
          }
          // The upload reads the source's destination directory, expanding path variables only
          // when it contains %, and syncs that directory under the job's ID.
          File sourceDir
                  = new File(source.getDestinationDirectory().contains("%")
                    ? com.cybelor.syncengine.support.PathVariables.getInstance().expand(source.getDestinationDirectory())
                    : source.getDestinationDirectory());
          ElephantDriveSyncer.getInstance().syncLocalPath(sourceDir,job.getFileSynchronizationJobID());
        }else{

          if(errMessage == ""){
            errMessage =
              SyncUtils.getMessages().getMessage("service.joberror.unabletoaccessfilesystems",
                                                 job.getFileSynchronizationJobName(),
                                                 "Paths are invalid");
          }

          if(dispatchError)
            SyncTaskDispatcher.dispatchJobFailure(job,errMessage);
          else
            StatusManager.getInstance().logMessage(job.getFileSynchronizationJobID(), errMessage);
        }
      }

      // Generic route, reached only when neither online route ran; here both ends are resolved
      // through the VFS manager.
      if(continueProcessing)
      {

        //load source
        FileObject objSource = null;
        FileSystemOptions opts = null;
        VfsOptionsBuilder vfsSource = VFSPathHelper.newSyncPath(source);
        if((opts=vfsSource.getOptions())!=null)
          objSource = fileSystemManager.resolveFile(vfsSource.getUri(), opts);
        else
          objSource = fileSystemManager.resolveFile(vfsSource.getUri());

        //load target
        VfsOptionsBuilder vfsTarget = VFSPathHelper.wrapAll((List) com.obnorix.common.utils.CollectionUtils.copy(job.getTargetPaths()))[0];
        // Source and target keep separate options objects, because each side's options are later
        // passed to folder creation for that side.
        FileObject objTarget = null;
        FileSystemOptions targetOpts = null;
        if((targetOpts=vfsTarget.getOptions())!=null)
          objTarget = fileSystemManager.resolveFile(vfsTarget.getUri(), targetOpts);
        else
          objTarget = fileSystemManager.resolveFile(vfsTarget.getUri());

        //ensure neither folder lies within the other

        String compSource = vfsSource.getUri();
        // A trailing separator is appended before comparing, so a folder whose name merely starts
        // with the other's is not taken as nested. For example, with / as separator, /data/a/ is
        // not a prefix of /data/ab/, but it is a prefix of /data/a/b/.
        if(!compSource.endsWith(File.separator)) {
          compSource += File.separator;
        }
        String compTarget = vfsTarget.getUri();
        if(!compTarget.endsWith(File.separator)) {
          compTarget += File.separator;
        }

        // This test also matches equal paths, so a job whose source and target are the same folder
        // is rejected as target-within-source. Both nesting errors are only logged, not
        // dispatched.
        if(compTarget.length() >= compSource.length() && compTarget.substring(0, compSource.length()).equals(compSource)){
          errMessage = SyncUtils.getMessages().getMessage("service.joberror.targetfoldercannotbewithinsource");
          isGood = false;
          dispatchError = false;
        }
        // Covers the opposite case: the shorter target is a prefix of a longer source.
        if(compTarget.length() < compSource.length() && compSource.substring(0, compTarget.length()).equals(compTarget)){
          errMessage = SyncUtils.getMessages().getMessage("service.joberror.sourcefoldercannotbewithintarget");
          isGood = false;
          dispatchError = false;
        }
        

        // Missing folders are created only after the nesting check passes. The target is still
        // tried when source creation failed, and a double failure yields the combined
        // sourceandtarget message.
        if(isGood){
          //source folder
          if(!objSource.exists()){
            FileSystemTask folders = new FileSystemTask();
            folders.setTargetObjects(new FileObject[]{objSource});
            folders.setActionType(0);
            folders.setAssociatedJobID(job.getFileSynchronizationJobID());
            if(!com.cybelor.syncengine.sync.FileSyncTasks.createTargetFolder(folders, opts, fileSystemManager)){
              isGood = false;
              errMessage = SyncUtils.getMessages().getMessage("service.joberror.sourceunavailable",objSource.getName().getURI());
            }else{
              String msg = SyncUtils.getMessages().getMessage("service.joberror.sourcecreated", objSource.getName().getURI());
              StatusManager.getInstance().logMessage(job.getFileSynchronizationJobID(), msg);
            }
          }
          //target folder
          if(!objTarget.exists()){
            FileSystemTask folders2 = new FileSystemTask();
            folders2.setTargetObjects(new FileObject[]{objTarget});
            folders2.setActionType(0);
            folders2.setAssociatedJobID(job.getFileSynchronizationJobID());
            if(!com.cybelor.syncengine.sync.FileSyncTasks.createTargetFolder(folders2, targetOpts, fileSystemManager)){
              isGood = false;
              if(errMessage == ""){
                errMessage = SyncUtils.getMessages().getMessage("service.joberror.targetunavailable",objTarget.getName().getURI());
              }else{
                errMessage = SyncUtils.getMessages().getMessage("service.joberror.sourceandtargetunavailable",job.getFileSynchronizationJobName());
              }
            }else{
              String msg = SyncUtils.getMessages().getMessage("service.joberror.targetcreated", objTarget.getName().getURI());
              StatusManager.getInstance().logMessage(job.getFileSynchronizationJobID(), msg);
            }
          }
        }

        if(isGood){
          // The scan start is logged with both resolved URLs before the executor is looked up and
          // run.
          StatusManager.getInstance().logScanStarted(job.getFileSynchronizationJobID(),
                                                     objSource.getURL().toString(),
                                                     objTarget.getURL().toString());

          // The executor is looked up by the job's synchronization mode; a ServiceException raised
          // here is caught below and only logged.
          SyncExecutor se = (SyncExecutor)ServiceFactory.getInstance().getService(job.getFileSynchronizationMode());
          se.executeJob(fileSystemManager, objSource, objTarget, job);

          // Called once executeJob has returned on this thread.
          com.cybelor.syncengine.ServiceManager.getInstance().updateStatus(true, false, false);

          new JobCompletionRunnable(this, job.getFileSynchronizationJobID());
        }else{

          if(errMessage == ""){
            errMessage =
                SyncUtils.getMessages().getMessage("service.joberror.unabletoaccessfilesystems",
                job.getFileSynchronizationJobName(),
                "Paths are invalid");
          }
          if(dispatchError)
            SyncTaskDispatcher.dispatchJobFailure(job,errMessage);
          else
            StatusManager.getInstance().logMessage(job.getFileSynchronizationJobID(), errMessage);
        }
      }


    }catch(ServiceException se){

     // Service lookup failures are written to the log with the job name and the exception text;
     // the job is not reported through the dispatcher.
     String message =
         SyncUtils.getMessages().getMessage("service.joberror.unabletodetermineservice",
                                            job.getFileSynchronizationJobName(),
                                            se.getLocalizedMessage());

      log.error(message, se);
    }catch(FileSystemException fse){
      // File-system errors from resolving or checking paths become a dispatched job failure
      // carrying the VFS exception's localized message.
      String message =
                SyncUtils.getMessages().getMessage("service.joberror.unabletoaccessfilesystems",
                                                   job.getFileSynchronizationJobName(),
                                                   fse.getLocalizedMessage());
      SyncTaskDispatcher.dispatchJobFailure(job,message);
    }catch(Exception e){
      // Any other exception is only printed to standard error; the job is neither dispatched as
      // failed nor logged against its ID.
      e.printStackTrace();
    }

  }


}
