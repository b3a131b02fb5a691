/*
 * Checks a synchronization job's source path and first target path before the job runs, and
 * creates missing folders synchronously. It returns a message that is empty unless some step set
 * one. For a snsOnline target on an unlicensed engine, it requires a local source, connects the
 * remote syncer, creates the source if needed and skips the generic checks. Otherwise it resolves
 * both paths through VfsOptionsBuilder and rejects a target nested in the source, or the reverse.
 * It then creates a missing source and then a missing target via FileSyncTasks.createTargetFolder.
 * Service and file-system exceptions become the returned message instead of propagating.
 */
package com.cybelor.syncengine.sync;

import com.obnorix.common.exception.ServiceException;
import com.obnorix.common.utils.CollectionUtils;
import com.cybelor.syncengine.ServiceManager;
import com.cybelor.syncengine.StatusManager;
import com.cybelor.syncengine.SyncUtils;
import com.cybelor.syncengine.elephantdrive.ElephantDriveSyncer;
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

public class PathValidator {

    private static Log log = LogFactory.getLog(PathValidator.class);

    /**
     * check that the source folder exists and create it as needed
     * @param job The job whose paths should be validated
     */
    public static String validate(FileSystemManager fsManager, FileSynchronizationJob job) {
        // msg is the result: it stays the empty literal unless a step sets it, and a later step
        // overwrites an earlier one.
        String msg = "";

        try {
            // validatePath gates folder creation. checkFolders gates the overlap checks and
            // creation as a whole, and is cleared only in the local-source snsOnline branch.
            boolean validatePath = true;
            boolean checkFolders = true;


            VFSPathConfig sourcePath = job.getSourcePath();
            // Only the first target path is validated, so the job must have at least one.
            VFSPathConfig targetPath  = (VFSPathConfig)job.getTargetPaths().get(0);

            if("snsOnline".equals(targetPath.getProtocol()) && !ServiceManager.isLicensed()) {
                // A non-local source is rejected, but checkFolders stays true. The overlap checks
                // below still run, while creation is skipped because validatePath is false.
                if(!"file".equals(sourcePath.getProtocol())) {
                    msg = SyncUtils.getMessages().getMessage("service.joberror.sourcemustbelocalfortrunx",job.toString());
                    validatePath = false;
                } else {
                    checkFolders = false;

                    // First make sure we can connect to it
                    boolean serviceConnected = ElephantDriveSyncer.getInstance().connect(ServiceManager.getEngineName(),targetPath.getUsername(),targetPath.getPlaintextPassword(),false);

                    if(serviceConnected) {
                        // next, ensure the path exists
                        VfsOptionsBuilder fso = VFSPathHelper.newSyncPath(sourcePath);

                        FileSystemOptions options = fso.getOptions();

                        FileObject srcFile = null;

                        // A null options object means the URI is resolved without provider
                        // settings.
                        if(options != null) {
                            srcFile = fsManager.resolveFile(fso.getUri(),options);
                        } else {
                            srcFile = fsManager.resolveFile(fso.getUri());
                        }
                        if(!srcFile.exists()) {
                            FileSystemTask task = new FileSystemTask();
                            task.setTargetObjects(new FileObject[]{srcFile});
                            task.setActionType(0);
                            task.setAssociatedJobID(job.getFileSynchronizationJobID());

                            // Always perform the create synchronously
                            if(!FileSyncTasks.createTargetFolder(task,options,fsManager)) {
                                validatePath = false;
                                msg = SyncUtils.getMessages().getMessage("service.joberror.sourceunavailable",srcFile.getName().getURI());
                            } else {
                                String created = SyncUtils.getMessages().getMessage("service.joberror.sourcecreated",srcFile.getName().getURI());
                                StatusManager.getInstance().logMessage(job.getFileSynchronizationJobID(),created);
                            }
                        }
                    } else {
                        msg = "Unable to connect to Online Storage Service. Please check your credentials and your internet connection!";
                        validatePath = false;
                    }
                }

                // Runs whichever inner branch was taken, using the source path's destination
                // directory and the job ID.
                ElephantDriveSyncer.getInstance().findOrCreateRemoteFolder(new File(sourcePath.getDestinationDirectory()), job.getFileSynchronizationJobID());
            }


            if (checkFolders) {
                VfsOptionsBuilder fso = VFSPathHelper.newSyncPath(sourcePath);

                FileSystemOptions options = fso.getOptions();

                FileObject srcFile = null;

                if(options != null) {
                    srcFile = fsManager.resolveFile(fso.getUri(),options);
                } else {
                    srcFile = fsManager.resolveFile(fso.getUri());
                }

                // The target list goes through CollectionUtils.copy before wrapping. Only the
                // first wrapped entry is used, matching targetPath above.
                VfsOptionsBuilder fsoArray[] = VFSPathHelper.wrapAll((List) CollectionUtils.copy(job.getTargetPaths()));
                VfsOptionsBuilder curFso = fsoArray[0];

                FileObject destFile = null;

                FileSystemOptions destOptions = curFso.getOptions();

                if(destOptions != null) {
                    destFile = fsManager.resolveFile(curFso.getUri(),destOptions);
                } else {
                    destFile = fsManager.resolveFile(curFso.getUri());
                }

                // Source and destination folders cannot be the same
                String srcPath = fso.getUri();

                if(!srcPath.endsWith("/")) {
                    srcPath += "/";
                }

                String dstPath = curFso.getUri();

                if(!dstPath.endsWith("/")) {
                    dstPath += "/";
                }

                if(dstPath.length() >= srcPath.length() && dstPath.substring(0,srcPath.length()).equals(srcPath)) {
                    msg = SyncUtils.getMessages().getMessage("service.joberror.targetfoldercannotbewithinsource");
                    validatePath = false;
                }

                // The reverse test needs a strictly shorter target, so at most one of the two
                // tests can fire.
                if(dstPath.length() < srcPath.length() && srcPath.substring(0,dstPath.length()).equals(dstPath)) {
                    msg = SyncUtils.getMessages().getMessage("service.joberror.sourcefoldercannotbewithintarget");
                    validatePath = false;
                }

                if(validatePath) {

                    // The source is created before the target. A source failure sets msg but does
                    // not stop the target attempt.
                    if(!srcFile.exists()) {
                        FileSystemTask task = new FileSystemTask();
                        task.setTargetObjects(new FileObject[]{srcFile});
                        task.setActionType(0);
                        task.setAssociatedJobID(job.getFileSynchronizationJobID());

                        // Always perform the create synchronously
                        if(!FileSyncTasks.createTargetFolder(task,options,fsManager)) {
                            msg = SyncUtils.getMessages().getMessage("service.joberror.sourceunavailable",srcFile.getName().getURI());
                        } else {
                            String created = SyncUtils.getMessages().getMessage("service.joberror.sourcecreated",srcFile.getName().getURI());
                            StatusManager.getInstance().logMessage(job.getFileSynchronizationJobID(),created);
                        }
                    }

                    if(!destFile.exists()) {
                        FileSystemTask task = new FileSystemTask();
                        task.setTargetObjects(new FileObject[]{destFile});
                        task.setActionType(0);
                        task.setAssociatedJobID(job.getFileSynchronizationJobID());

                        // Always perform the create synchronously
                        if(!FileSyncTasks.createTargetFolder(task,destOptions,fsManager)) {
                            // If the source step already set a message, the target failure message
                            // names the job instead of the URI and replaces the earlier message.
                            if(msg=="") {
                                msg = SyncUtils.getMessages().getMessage("service.joberror.targetunavailable",destFile.getName().getURI());
                            } else {
                                msg = SyncUtils.getMessages().getMessage("service.joberror.targetunavailable",job.getFileSynchronizationJobName());
                            }
                        } else {
                            String created = SyncUtils.getMessages().getMessage("service.joberror.targetcreated",destFile.getName().getURI());
                            StatusManager.getInstance().logMessage(job.getFileSynchronizationJobID(),created);
                        }
                    }
                }
            }


        } catch (ServiceException cie) {
            msg = SyncUtils.getMessages().getMessage("service.joberror.unabletodetermineservice",job.getFileSynchronizationJobName(),cie.getLocalizedMessage());
            log.error(msg,cie);
        } catch (FileSystemException fse) {
            msg = SyncUtils.getMessages().getMessage("service.joberror.unabletoaccessfilesystems",job.getFileSynchronizationJobName(),fse.getLocalizedMessage());
        }

        return msg;
    }
}
