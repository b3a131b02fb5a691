/*
 * Walks a source folder one level at a time and turns differences with a destination folder into
 * FileSystemTask objects for SyncTaskDispatcher, recursing into accepted subfolders. executeJob
 * drives a whole FileSynchronizationJob and descends only when the job includes subfolders.
 * executeTask runs the same scan for the job ID carried by an existing task and descends into
 * every accepted folder. Both reload the shared filter field from ServiceManager on every call,
 * recursive ones included, and report progress through StatusManager. Both stop a level early when
 * SyncUtils.waitWhilePaused returns true, and call releaseResources when a level's loop finishes.
 */
package com.cybelor.syncengine.sync;

import com.cybelor.syncengine.ServiceManager;
import com.cybelor.syncengine.StatusManager;
import com.cybelor.syncengine.SyncUtils;
import com.cybelor.syncengine.service.SyncExecutor;
import com.cybelor.syncengine.controller.SyncTaskDispatcher;
import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;
import com.cybelor.syncengine.domain.tasks.FileSystemTask;
import com.cybelor.syncengine.filter.AcceptAllFilter;
import com.cybelor.syncengine.filter.FileFilter2;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.vfs.FileDepthSelector;
import org.apache.commons.vfs.FileObject;
import org.apache.commons.vfs.FileSystemException;
import org.apache.commons.vfs.FileSystemManager;
import org.apache.commons.vfs.FileType;

public class DirectorySynchronizer implements SyncExecutor {


    private static Log log = LogFactory.getLog(DirectorySynchronizer.class);
    /**
     * Exclusion filter consulted for every child. The constructor's AcceptAllFilter is replaced at
     * the start of each executeJob or executeTask call, so the field holds the filter of the most
     * recent call, recursive calls included.
     */
    private FileFilter2 filter;

    public DirectorySynchronizer() {
        filter = new AcceptAllFilter();
    }

    @Override
    public final void executeJob(FileSystemManager mgr, FileObject srcFolder, FileObject destFolder, FileSynchronizationJob job) {

        // Job-specific exclusions take precedence. The global exclusions are used only when the
        // job lookup returns null.
        filter = ServiceManager.getInstance().getJobExclusions(job.getFileSynchronizationJobID());

        if(filter == null) {
            filter = ServiceManager.getInstance().getExclusions();
        }

        FileObject srcFile;
        FileObject dstFile;

        try {
            if(srcFolder == null) {
                log.error(SyncUtils.getMessages().getMessage("service.taskerror.sourceisnull",job.toString()));
                return;
            }

            StatusManager.getInstance().reportStatusLine(srcFolder.getName().getPathDecoded(),destFolder.getName().getPathDecoded());
            StatusManager.getInstance().reportText("Checking folders...");
            
            List files = new ArrayList();
            // FileDepthSelector(1,1) selects only the direct children of srcFolder, not the folder
            // itself or anything deeper. Deeper levels are reached through the recursive call
            // below.
            srcFolder.findFiles(new FileDepthSelector(1,1),false, files);

            FileObject[] internalFiles = null;

            StatusManager.getInstance().reportText(SyncUtils.getMessages().getMessage("service.status.scanning"));

            // Entries are taken from the front of the list until it is empty, so children are
            // handled in the order findFiles returned them.
            while(files.size() > 0) {
                srcFile = (FileObject)files.remove(0);

                // A true result from waitWhilePaused, or a null entry, ends this level's loop. The
                // cancellation check after the loop still runs.
                if(SyncUtils.waitWhilePaused(true) || srcFile == null) {
                    break;
                }

                if (FileType.FILE.equals(srcFile.getType())) {
                    if(filter.accept(srcFile,false)) {
                        // The destination counterpart is resolved by base name inside destFolder,
                        // so the tree is mirrored level by level: source child report.txt maps to
                        // destFolder/report.txt.
                        dstFile = mgr.resolveFile(destFolder, srcFile.getName().getBaseName());

                        // A missing destination produces an action type 3 task. An existing one
                        // produces an action type 4 task only when the source's truncated
                        // modification time is strictly greater. If both truncate to the same
                        // value, no task is dispatched.
                        if (!dstFile.exists()) {
                            FileSystemTask task = new FileSystemTask();
                            task.setSourceObject(srcFile);
                            task.setTargetObjects(new FileObject[]{dstFile});
                            task.setActionType(3);
                            task.setAssociatedJobID(job.getFileSynchronizationJobID());
                            SyncTaskDispatcher.dispatchTask(task);
                        } else if (dstFile.exists() && SyncUtils.truncateTimestamp(srcFile.getContent().getLastModifiedTime()) > SyncUtils.truncateTimestamp(dstFile.getContent().getLastModifiedTime())) {
                            FileSystemTask task = new FileSystemTask();
                            task.setSourceObject(srcFile);
                            task.setTargetObjects(new FileObject[]{dstFile});
                            task.setActionType(4);
                            task.setAssociatedJobID(job.getFileSynchronizationJobID());
                            SyncTaskDispatcher.dispatchTask(task);
                        }
                        // Counted for every accepted file, whether or not a task was dispatched.
                        StatusManager.getInstance().recordFileChecked(job.getFileSynchronizationJobID(),"","","");
                    } else {
                        // Rejected files are recorded as excluded. The checked counter is bumped
                        // only when ServiceManager.isJobsEnabled() is true.
                        reportProgress(job.getFileSynchronizationJobID(),srcFolder.getName().getURI(),srcFile.getName().getBaseName());
                        if(ServiceManager.isJobsEnabled()) {
                            StatusManager.getInstance().recordFileChecked(job.getFileSynchronizationJobID(),"","","");
                        }
                    }
                } else if (FileType.FOLDER.equals(srcFile.getType())) {

                    // A folder is descended into only when the filter accepts it and the job
                    // includes subfolders. Otherwise it is recorded as excluded, the same way a
                    // rejected file is.
                    if(filter.accept(srcFile,true) && job.isIncludeSubfolders()) {
                        dstFile = mgr.resolveFile(destFolder, srcFile.getName().getBaseName());

                        // The create task (action type 0, no source object) is dispatched before
                        // recursing, so it reaches the dispatcher ahead of any task for the
                        // folder's children. If exists() throws, the same create task is
                        // dispatched anyway, and the recursion after the try still runs.
                        try {
                            if(!dstFile.exists()) {
                                FileSystemTask task = new FileSystemTask();
                                task.setTargetObjects(new FileObject[]{dstFile});
                                task.setActionType(0);
                                task.setAssociatedJobID(job.getFileSynchronizationJobID());
                                SyncTaskDispatcher.dispatchTask(task);
                            }
                        } catch (org.apache.commons.vfs.FileSystemException ex) {
                            FileSystemTask task = new FileSystemTask();
                            task.setTargetObjects(new FileObject[]{dstFile});
                            task.setActionType(0);
                            task.setAssociatedJobID(job.getFileSynchronizationJobID());
                            SyncTaskDispatcher.dispatchTask(task);
                        }
                        // The pause check is repeated before descending, so a true result skips
                        // the whole subtree.
                        if(!SyncUtils.waitWhilePaused(true)) {
                            // The resolved destination becomes the nested call's destFolder. The
                            // nested call reloads the filter and ends with its own cancellation
                            // check and releaseResources call.
                            executeJob(mgr, srcFile, dstFile, job);
                        }
                    
                        StatusManager.getInstance().recordFolderChecked(job.getFileSynchronizationJobID(),"","","");
                    } else {
                        reportProgress(job.getFileSynchronizationJobID(),srcFolder.getName().getURI(),srcFile.getName().getBaseName());
                        if(ServiceManager.isJobsEnabled()) {
                            StatusManager.getInstance().recordFolderChecked(job.getFileSynchronizationJobID(),"","","");
                        }
                    }
                } else if(srcFile.exists()) {
                    // We cannot resolve a valid type otherwise so don't do anything with it
                    log.debug(SyncUtils.getMessages().getMessage("service.joberror.unabletodetermineobjecttype",srcFile.getName().getURI()));
                }
            }
            // Checked once the loop exits, whether it ran out of entries or broke early. A
            // finished service flushes the Cancelled! status text.
            if(ServiceManager.getInstance().isFinished()) {
                StatusManager.getInstance().reportText("Cancelled!");
                StatusManager.getInstance().flush();
            }
            files.clear();

            // Reached at the end of every level that completes, so a deep tree calls it once per
            // visited folder.
            ServiceManager.getInstance().releaseResources();
        } catch (FileSystemException fse) {
            fse.printStackTrace();
            SyncTaskDispatcher.dispatchJobFailure(job,SyncUtils.getMessages().getMessage("service.joberror.unabletoaccessfilesystems",job.getFileSynchronizationJobName(),fse.getLocalizedMessage()));
            return;
        } catch (NullPointerException npe) {
            log.error(SyncUtils.getMessages().getMessage("service.joberror.unabletogetchilddata",srcFolder.getName().getURI()),npe);
            return;
        }
    }
    
    /**
     * Runs the same one-level scan as executeJob, driven by an existing task. New tasks, counters
     * and filter lookups all use task.getAssociatedJobID(). Every accepted folder is descended
     * into, and the same task object is passed down unchanged.
     */
    @Override
    public final void executeTask(FileSystemManager mgr, FileObject srcFolder, FileObject destFolder, FileSystemTask task) {

        FileObject srcFile;
        FileObject dstFile;


        try {
            if(srcFolder == null) {
                log.error("Source folder cannont be null!");
                return;
            }

            StatusManager.getInstance().reportStatusLine(srcFolder.getName().getPathDecoded(),destFolder.getName().getPathDecoded());
            StatusManager.getInstance().reportText("Checking folders...");

            // The job exclusions again take precedence, and the global ones are used only when the
            // job lookup returns null.
            filter = ServiceManager.getInstance().getJobExclusions(task.getAssociatedJobID());

            if(filter == null) {
                filter = ServiceManager.getInstance().getExclusions();
            }

            List files = new ArrayList();
            srcFolder.findFiles(new FileDepthSelector(1,1),false, files);

            FileObject[] internalFiles = null;

            StatusManager.getInstance().reportText(SyncUtils.getMessages().getMessage("service.status.scanning"));

            while(files.size() > 0) {
                srcFile = (FileObject)files.remove(0);

                // Only the pause result ends this loop; there is no null-entry test here as there
                // is in executeJob.
                if(SyncUtils.waitWhilePaused(true)) {
                    break;
                }

                if (FileType.FILE.equals(srcFile.getType())) {
                    if(filter.accept(srcFile,false)) {

                        dstFile = mgr.resolveFile(destFolder, srcFile.getName().getBaseName());

                        // Here the checked counter is bumped only alongside a type 3 or type 4
                        // dispatch. A file whose destination is up to date is not counted, and
                        // excluded entries are never counted as checked.
                        if(!dstFile.exists()) {
                            StatusManager.getInstance().recordFileChecked(task.getAssociatedJobID(),"","","");
                            
                            FileSystemTask fsTask = new FileSystemTask();
                            fsTask.setSourceObject(srcFile);
                            fsTask.setTargetObjects(new FileObject[]{dstFile});
                            fsTask.setActionType(3);
                            fsTask.setAssociatedJobID(task.getAssociatedJobID());
                            SyncTaskDispatcher.dispatchTask(fsTask);
                        } else if (dstFile.exists() && SyncUtils.truncateTimestamp(srcFile.getContent().getLastModifiedTime()) > SyncUtils.truncateTimestamp(dstFile.getContent().getLastModifiedTime())) {
                            StatusManager.getInstance().recordFileChecked(task.getAssociatedJobID(),"","","");
                            
                            FileSystemTask fsTask = new FileSystemTask();
                            fsTask.setSourceObject(srcFile);
                            fsTask.setTargetObjects(new FileObject[]{dstFile});
                            fsTask.setActionType(4);
                            fsTask.setAssociatedJobID(task.getAssociatedJobID());
                            SyncTaskDispatcher.dispatchTask(fsTask);
                        }

                    } else {
                        reportProgress(task.getAssociatedJobID(),srcFolder.getName().getURI(),srcFile.getName().getBaseName());
                    }
                } else if (FileType.FOLDER.equals(srcFile.getType())) {
                    // Any accepted folder is descended into, regardless of subfolder settings. The
                    // checked counter is recorded before the existence test, so it counts even
                    // when exists() throws.
                    if(filter.accept(srcFile,true)) {
                        
                            dstFile = mgr.resolveFile(destFolder, srcFile.getName().getBaseName());

						// The recursion sits inside the try. When exists() throws, the catch
						// dispatches the same type 0 create task and repeats the pause check and
						// recursion, so both paths end in dispatch-then-descend.
						try {
                            StatusManager.getInstance().recordFolderChecked(task.getAssociatedJobID(),"","","");
                            
                            if(!dstFile.exists()) {
                                FileSystemTask fsTask = new FileSystemTask();
                                fsTask.setTargetObjects(new FileObject[]{dstFile});
                                fsTask.setActionType(0);
                                fsTask.setAssociatedJobID(task.getAssociatedJobID());
                                SyncTaskDispatcher.dispatchTask(fsTask);
                            }
							if(!SyncUtils.waitWhilePaused(true)) {
								executeTask(mgr, srcFile, dstFile, task);
							}
						} catch (org.apache.commons.vfs.FileSystemException ex) {
							FileSystemTask fsTask = new FileSystemTask();
                            fsTask.setTargetObjects(new FileObject[]{dstFile});
                            fsTask.setActionType(0);
                            fsTask.setAssociatedJobID(task.getAssociatedJobID());
                            SyncTaskDispatcher.dispatchTask(fsTask);
							if(!SyncUtils.waitWhilePaused(true)) {
								executeTask(mgr, srcFile, dstFile, task);
							}
						}
                    } else {
                        reportProgress(task.getAssociatedJobID(),srcFolder.getName().getURI(),srcFile.getName().getBaseName());
                    }
                } else if(srcFile.exists()) {
                    // We cannot resolve a valid type otherwise so don't do anything with it
                    log.debug(SyncUtils.getMessages().getMessage("service.joberror.unabletodetermineobjecttype",srcFile.getName().getURI()));
                }

            }

            files.clear();

            if(ServiceManager.getInstance().isFinished()) {
                StatusManager.getInstance().reportText("Cancelled!");
                StatusManager.getInstance().flush();
            }

            ServiceManager.getInstance().releaseResources();

        } catch (FileSystemException fse) {
            fse.printStackTrace();
            SyncTaskDispatcher.dispatchTaskFailure(task,SyncUtils.getMessages().getMessage("service.joberror.unabletoaccessfilesystems","rtsubscan"),true,true);
            return;
        } catch (NullPointerException npe) {
            log.error(SyncUtils.getMessages().getMessage("service.joberror.unabletogetchilddata",srcFolder.getName().getURI()),npe);
            return;
        }
    }

    /**
     * Records the entry as excluded for the job, passing the containing folder's URI and the
     * entry's base name. It records an exclusion, not a progress count.
     */
    private static void reportProgress(String associatedJobID, String srcFolderRoot, String file) {
        StatusManager.getInstance().recordFileExcluded(associatedJobID,srcFolderRoot,file,"");
    }


}
