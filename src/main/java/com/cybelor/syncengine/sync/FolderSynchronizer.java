/*
 * Synchronizes two folders by scanning their direct children and queueing FileSystemTask objects
 * through SyncTaskDispatcher rather than copying anything itself. executeJob is two-way at each
 * level where both folders exist: it snapshots the target's child URIs and walks the source
 * children. For files on both sides, the newer one, by truncated modification time, is queued onto
 * the other side; whatever is left in the snapshot is then queued back into the source. When a
 * target subfolder is missing it is created and filled one-way by syncSubfolder, while executeTask
 * runs a similar one-way scan for a single task. All three methods read the filter field, which
 * executeJob and executeTask reload at their start, and each method reports progress to
 * StatusManager.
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
import com.cybelor.syncengine.support.SystemInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.vfs.FileDepthSelector;
import org.apache.commons.vfs.FileObject;
import org.apache.commons.vfs.FileSystemException;
import org.apache.commons.vfs.FileSystemManager;
import org.apache.commons.vfs.FileType;

/**
 * <p>FOLDER SYNCHRONIZER</p>
 * <small>
 *	This class performs synchronization operations on file system folders.
 * </small>
 * 
 */
public class FolderSynchronizer implements SyncExecutor {

	/**
	 * Shared by every instance; used only for debug and error messages about unreadable children
	 * and failed scans.
	 */
	private static  Log log = LogFactory.getLog(FolderSynchronizer.class);
	/**
	 * Starts as an accept-all filter and is replaced at the start of executeJob and executeTask.
	 * syncSubfolder and recursive calls rely on whatever value was last loaded here.
	 */
	private FileFilter2 filter = new AcceptAllFilter(); 
	
	/**
	 * Holds no state besides the filter, so construction needs no arguments.
	 */
	public FolderSynchronizer() {
	}
	
	/**
	 * <p>
	 * Executes a sync job.
	 * </p>
	 */
	@Override
	public final void executeJob(FileSystemManager fsManager, FileObject sourceFolder, FileObject targetFolder, FileSynchronizationJob job) {
		
		// Job-specific exclusions take priority. A null result means the job has none, so the
		// global exclusions on the next line are used instead.
		filter = ServiceManager.getInstance().getJobExclusions(job.getFileSynchronizationJobID());
	
		if (filter==null)filter = ServiceManager.getInstance().getExclusions();

		// Any FileSystemException below aborts the whole level and reports the job as failed.
		// Exceptions in nested syncSubfolder calls are handled inside those calls.
		try {
			StatusManager.getInstance().reportStatusLine(sourceFolder.getName().getPathDecoded(), targetFolder.getName().getPathDecoded());
			StatusManager.getInstance().reportText("Checking folders...");
			
			// Snapshot of the target's direct children as URI strings. Entries are removed as
			// matching source items are found, so whatever remains after the source loop exists
			// only in the target.
			ArrayList<String> targetUris = new ArrayList<String>();
			List<FileObject> childList = new ArrayList<FileObject>();

			
			// FileDepthSelector(1,1) selects direct children only; deeper levels are reached by
			// recursion, not by this search.
			targetFolder.findFiles(new FileDepthSelector(1,1), false, childList);
			// Drains childList while recording each URI, so the list is empty before it is reused
			// for the source scan.
			while(childList.size()>0){
				FileObject _fo = childList.remove(0);
				targetUris.add(_fo.getName().getURI());
			}
			childList.clear();
			
			
			childList = new ArrayList<FileObject>();
			sourceFolder.findFiles(new FileDepthSelector(1,1), false, childList);

			FileObject temp = null;
			
			
			//SYNC FILES AND FOLDERS
			
			StatusManager.getInstance().reportText(SyncUtils.getMessages().getMessage("service.status.scanning"));
			// Children are taken from the head of the list until it is empty or a pause check
			// reports a stop.
			while(childList.size()>0) {
				temp = childList.remove(0);
				/**
				 * We need to check the status of the stop request flag for immediate operation.
				 */
				if(SyncUtils.waitWhilePaused(true)){
					// A true result from waitWhilePaused ends this scan, but the target-only loop
					// below still runs and makes its own check.
					break;
				}
				if (FileType.FILE.equals(temp.getType())) {

					// Excluded files are reported as skipped. They count as checked only when jobs
					// are enabled, and are never dispatched.
					if(!filter.accept(temp, false)) {
						reportSkipped(job.getFileSynchronizationJobID(), sourceFolder.getName().getURI(), temp.getName().getBaseName());
						if (ServiceManager.isJobsEnabled()) StatusManager.getInstance().recordFileChecked(job.getFileSynchronizationJobID(), "", "", "");
						continue;
					}
					
					// Resolves the same base name under the target folder, so source a.txt maps to
					// targetFolder/a.txt.
					FileObject targetObject = fsManager.resolveFile(targetFolder, temp.getName().getBaseName());
					// Requires both the snapshot entry and a live exists() check. A name missing
					// from either is treated as absent and queued with action type 3.
					if(targetUris.contains(targetObject.getName().getURI()) && targetObject.exists()) {

						// Timestamps are compared only after truncation, so times that truncate to
						// the same value trigger neither task and the file is left alone.
						if (
								SyncUtils.truncateTimestamp(temp.getContent().getLastModifiedTime()) > SyncUtils.truncateTimestamp(targetObject.getContent().getLastModifiedTime())
								) {
							
							//update outdated file
							FileSystemTask fsTask = new FileSystemTask();
							fsTask.setSourceObject(temp);
							fsTask.setTargetObjects(new FileObject[]{targetObject});
							fsTask.setActionType(4);
							fsTask.setAssociatedJobID(job.getFileSynchronizationJobID());
							
							SyncTaskDispatcher.dispatchTask(fsTask);
							
						}
						// The mirror case: a newer target file is queued back onto the source with
						// the same action type 4, just with source and target swapped.
						if(
								SyncUtils.truncateTimestamp(temp.getContent().getLastModifiedTime()) < SyncUtils.truncateTimestamp(targetObject.getContent().getLastModifiedTime())
								){
							
							//if it's newer in the destination, then we need to copy it back
							FileSystemTask fsTask = new FileSystemTask();
							fsTask.setSourceObject(targetObject);
							fsTask.setTargetObjects(new FileObject[]{temp});
							fsTask.setActionType(4);
							fsTask.setAssociatedJobID(job.getFileSynchronizationJobID());
							
							SyncTaskDispatcher.dispatchTask(fsTask);
							
						}
						// Marks this name as matched so the target-only loop does not copy it
						// back. For example, with target {a.txt, b.txt} and source {a.txt}, only
						// b.txt remains.
						targetUris.remove(targetObject.getName().getURI());
						
					} else {
						FileSystemTask fsTask = new FileSystemTask();
						fsTask.setSourceObject(temp);
						fsTask.setTargetObjects(new FileObject[]{targetObject});
						fsTask.setActionType(3);
						fsTask.setAssociatedJobID(job.getFileSynchronizationJobID());
						
						SyncTaskDispatcher.dispatchTask(fsTask);
						
					}
					
					StatusManager.getInstance().recordFileChecked(job.getFileSynchronizationJobID(), "", "", "");

				} else
					
				if (FileType.FOLDER.equals(temp.getType())) {
					
					// Folders are skipped when excluded or when the job does not include
					// subfolders, so a flat job never creates or descends into folders.
					if(!filter.accept(temp, true) || !job.isIncludeSubfolders()) {
						reportSkipped(job.getFileSynchronizationJobID(), sourceFolder.getName().getURI(), temp.getName().getBaseName());
						if (ServiceManager.isJobsEnabled()) StatusManager.getInstance().recordFolderChecked(job.getFileSynchronizationJobID(), "", "", "");
						continue;
					}
					
					FileObject targetObject = fsManager.resolveFile(targetFolder, temp.getName().getBaseName());
					// A folder present on both sides is removed from the snapshot before
					// recursing. The recursion is a full two-way executeJob, so target-only items
					// are handled at every matched level.
					if(targetUris.contains(targetObject.getName().getURI()) && targetObject.exists()) {
						targetUris.remove(targetObject.getName().getURI());
						if(!SyncUtils.waitWhilePaused(true) && job.isIncludeSubfolders()) {
							executeJob(fsManager, temp, targetObject, job);
						}
						
					} else {
						// A missing target folder gets an action 0 task with no source object. It
						// is passed to FileSyncTasks.createFolder before being dispatched, and
						// only then is it filled.
						FileSystemTask fsTask = new FileSystemTask();
						fsTask.setTargetObjects(new FileObject[]{targetObject});
						fsTask.setActionType(0);
						fsTask.setAssociatedJobID(job.getFileSynchronizationJobID());
						
						FileSyncTasks.createFolder(fsTask);
						SyncTaskDispatcher.dispatchTask(fsTask);
						// The newly created target folder holds nothing to copy back, so the
						// one-way syncSubfolder is used instead of executeJob.
						if(!SyncUtils.waitWhilePaused(true)) {
							syncSubfolder(fsManager, temp, targetObject, job);
						}
						
					}
					
					StatusManager.getInstance().recordFolderChecked(job.getFileSynchronizationJobID(), "", "", "");

				} else {
					// Children that are neither files nor folders are only logged, and only if
					// they still exist; a child that vanished during the scan is ignored silently.
					if (temp.exists())
						log.debug(SyncUtils.getMessages().getMessage("service.joberror.unabletodetermineobjecttype", temp.getName().getURI()));
				}
			}
			childList.clear();

			

			//COPY THE ITEMS FOUND ONLY IN THE TARGET BACK TO THE SOURCE
			
			for(String targetUri : targetUris){
				
				// Checked once per leftover target entry, so a stop request ends the copy-back
				// loop before the next item.
				if(SyncUtils.waitWhilePaused(true)) break;
				
				String localizedPath = targetUri;
				if(targetUri.startsWith("file:////") && SystemInfo.isWindows()) {
					localizedPath = targetUri.substring("file://".length());
				} else
				if(targetUri.startsWith("file:///") && SystemInfo.isWindows()) {
					localizedPath = targetUri.substring("file:///".length());
				} else
				if(targetUri.startsWith("file:///") && !SystemInfo.isWindows()) {
					localizedPath = targetUri.substring("file://".length());
				}
				// Resolves with the target file system's options so the entry is read through the
				// same configuration as the target folder.
				FileObject targetPath = fsManager.resolveFile(localizedPath, targetFolder.getFileSystem().getFileSystemOptions());
				// The source-side counterpart has the same base name directly under sourceFolder.
				FileObject srcPath = fsManager.resolveFile(sourceFolder, targetPath.getName().getBaseName());
				// The type is read now, not when the snapshot was taken, so an entry deleted in
				// the meantime falls through to the last branch.
				if (FileType.FILE.equals(targetPath.getType())) {

					if(!filter.accept(targetPath, false)) {
						reportSkipped(job.getFileSynchronizationJobID(), targetPath.getName().getURI(), targetPath.getName().getBaseName());
						if (ServiceManager.isJobsEnabled()) StatusManager.getInstance().recordFileChecked(job.getFileSynchronizationJobID(), "", "", "");
						continue;
					}
					
					// A target-only file is queued into the source with action type 3, the same
					// type used for files missing from the target.
					FileSystemTask fsTask = new FileSystemTask();
					fsTask.setSourceObject(targetPath);
					fsTask.setTargetObjects(new FileObject[]{srcPath});
					fsTask.setActionType(3);
					fsTask.setAssociatedJobID(job.getFileSynchronizationJobID());
					
					SyncTaskDispatcher.dispatchTask(fsTask);
					
					StatusManager.getInstance().recordFileChecked(job.getFileSynchronizationJobID(), "", "", "");

				} else
					
				if (FileType.FOLDER.equals(targetPath.getType())) {
					
					// The same exclusion and subfolder rules as the source loop apply, with
					// skipped entries reported under the target URI.
					if(!filter.accept(targetPath, true) || !job.isIncludeSubfolders()) {
						reportSkipped(job.getFileSynchronizationJobID(), targetPath.getName().getURI(), targetPath.getName().getBaseName());
						if (ServiceManager.isJobsEnabled()) StatusManager.getInstance().recordFolderChecked(job.getFileSynchronizationJobID(), "", "", "");
						continue;
					}
					
					// Queues creation of the missing source folder; the task carries no source
					// object.
					FileSystemTask taskFT = new FileSystemTask();
					taskFT.setTargetObjects(new FileObject[]{srcPath});
					taskFT.setActionType(0);
					taskFT.setAssociatedJobID(job.getFileSynchronizationJobID());
					
					SyncTaskDispatcher.dispatchTask(taskFT);
					
					// Arguments are swapped on purpose: the target folder acts as the source so
					// its contents flow one-way into the new source folder.
					if(!SyncUtils.waitWhilePaused(true)) {
						syncSubfolder(fsManager, targetPath, srcPath, job);
					}
					
					StatusManager.getInstance().recordFolderChecked(job.getFileSynchronizationJobID(), "", "", "");

				} else {
					if (targetPath.exists())
						log.debug(SyncUtils.getMessages().getMessage("service.joberror.unabletodetermineobjecttype", targetPath.getName().getURI()));
				}
			}
				
			// The snapshot is discarded; each recursive call builds its own.
			targetUris.clear();

			// isFinished indicates the service is stopping, so the status line shows a
			// cancellation and the buffered status is flushed.
			if(ServiceManager.getInstance().isFinished()){
				StatusManager.getInstance().reportText("Cancelled!");
				StatusManager.getInstance().flush();
			}
			
		} catch (FileSystemException fse) {
			fse.printStackTrace();
			String message = SyncUtils.getMessages().getMessage("service.joberror.unabletoaccessfilesystems", job.getFileSynchronizationJobName());
			SyncTaskDispatcher.dispatchJobFailure(job, message + " [" +fse.getMessage()+"]");
			// Returns without further reporting; the failure has already been dispatched against
			// the job.
			return;
		} catch(NullPointerException npe) {
			// A null pointer anywhere in the scan is logged against the source folder URI and the
			// method ends normally, with no failure dispatched.
			log.error(SyncUtils.getMessages().getMessage("service.joberror.unabletogetchilddata", sourceFolder.getName().getURI()), npe);
		}
	}
	
	/**
	 * Updates the status panel of skipped files.
	 * @param jobId the id of the job
	 * @param folderName the folder name
	 * @param name the name of the object
	 */
	private static void reportSkipped(String jobId, String folderName, String name) {
		// Skipped files and skipped folders alike are recorded through recordFileExcluded, with an
		// empty last argument.
		StatusManager.getInstance().recordFileExcluded(jobId, folderName, name, "");
	}
	
	/***
	 * FOR SUBFOLDERS ONLY
	 */
	private void syncSubfolder(FileSystemManager fsManager, FileObject sourceFolder, FileObject targetFolder,
			FileSynchronizationJob job) {
		
		// One-way counterpart of executeJob: it only adds missing or newer items to the target,
		// never copies back and never looks at target-only items.
		try {
			
			StatusManager.getInstance().reportStatusLine(sourceFolder.getName().getPathDecoded(), targetFolder.getName().getPathDecoded());
			StatusManager.getInstance().reportText("Checking folders...");
			
			// Returns early with an error log when no source folder is given, so nothing is
			// scanned or queued.
			if (sourceFolder == null){
				log.error(SyncUtils.getMessages().getMessage("service.joberror.sourcecannotbenull"));
				return;
			}

			// Direct children only, as in executeJob; deeper levels come from the recursive call
			// below.
			List<FileObject> childList = new ArrayList<FileObject>();
			sourceFolder.findFiles(new FileDepthSelector(1,1), false, childList);

			FileObject temp = null;
			
			//SYNC FILES AND FOLDERS
			
			StatusManager.getInstance().reportText(SyncUtils.getMessages().getMessage("service.status.scanning"));
			while(childList.size()>0) {
				temp = childList.remove(0);
				if(SyncUtils.waitWhilePaused(true)) break;
				
				if (FileType.FILE.equals(temp.getType())) {
					
					if(!filter.accept(temp, false)) {
						reportSkipped(job.getFileSynchronizationJobID(), sourceFolder.getName().getURI(), temp.getName().getBaseName());
						if (ServiceManager.isJobsEnabled()) StatusManager.getInstance().recordFileChecked(job.getFileSynchronizationJobID(), "", "", "");
						continue;
					}
					
					FileObject targetObject = fsManager.resolveFile(targetFolder, temp.getName().getBaseName());
					// A missing target file is queued with action type 3; an existing one is only
					// refreshed when the source is strictly newer after truncation.
					if(!targetObject.exists()) {
						//copy file
						FileSystemTask fsTask = new FileSystemTask();
						fsTask.setSourceObject(temp);
						fsTask.setTargetObjects(new FileObject[]{targetObject});
						fsTask.setActionType(3);
						fsTask.setAssociatedJobID(job.getFileSynchronizationJobID());
						
						SyncTaskDispatcher.dispatchTask(fsTask);
						
					} else if(targetObject.exists()) {

						if(SyncUtils.truncateTimestamp(temp.getContent().getLastModifiedTime()) > SyncUtils.truncateTimestamp(targetObject.getContent().getLastModifiedTime())
								
								) {
							
							//update outdated file
							FileSystemTask fsTask = new FileSystemTask();
							fsTask.setSourceObject(temp);
							fsTask.setTargetObjects(new FileObject[]{targetObject});
							fsTask.setActionType(4);
							fsTask.setAssociatedJobID(job.getFileSynchronizationJobID());
							
							SyncTaskDispatcher.dispatchTask(fsTask);
							
						}
					}
					StatusManager.getInstance().recordFileChecked(job.getFileSynchronizationJobID(), "", "", "");

				} else
					
				if (FileType.FOLDER.equals(temp.getType())) {
					
					// Excluded folders, and all folders when the job excludes subfolders, are
					// reported and neither created nor entered.
					if(!filter.accept(temp, true) || !job.isIncludeSubfolders()) {
						reportSkipped(job.getFileSynchronizationJobID(), sourceFolder.getName().getURI(), temp.getName().getBaseName());
						if (ServiceManager.isJobsEnabled()) StatusManager.getInstance().recordFolderChecked(job.getFileSynchronizationJobID(), "", "", "");
						continue;
					}
					
					FileObject targetObject = fsManager.resolveFile(targetFolder, temp.getName().getBaseName());
					// If exists() itself fails, the folder is queued for creation anyway, treating
					// an unreadable target as missing.
					try { 
						if(!targetObject.exists()) {
							//copy folder
							FileSystemTask fsTask = new FileSystemTask();
							fsTask.setTargetObjects(new FileObject[]{targetObject});
							fsTask.setActionType(0);
							fsTask.setAssociatedJobID(job.getFileSynchronizationJobID());
							
							SyncTaskDispatcher.dispatchTask(fsTask);
							
						}
					} catch(FileSystemException fse) {
						//copy folder
						FileSystemTask fsTask = new FileSystemTask();
						fsTask.setTargetObjects(new FileObject[]{targetObject});
						fsTask.setActionType(0);
						fsTask.setAssociatedJobID(job.getFileSynchronizationJobID());
						
						SyncTaskDispatcher.dispatchTask(fsTask);
						
					}
					// Recursion happens whether or not the folder was just queued for creation, so
					// existing target folders are refreshed too.
					if(!SyncUtils.waitWhilePaused(true)) syncSubfolder(fsManager, temp, targetObject, job);
					StatusManager.getInstance().recordFolderChecked(job.getFileSynchronizationJobID(), "", "", "");

				} else {
					if (temp.exists())
						log.debug(SyncUtils.getMessages().getMessage("service.joberror.unabletodetermineobjecttype", temp.getName().getURI()));
				}
			}
			childList.clear();

			if(ServiceManager.getInstance().isFinished()){
				StatusManager.getInstance().reportText("Cancelled!");
				StatusManager.getInstance().flush();
			}
			
		} catch (FileSystemException fse) {
			fse.printStackTrace();
			String message = SyncUtils.getMessages().getMessage("service.joberror.unabletoaccessfilesystems", job.getFileSynchronizationJobName(), fse.getLocalizedMessage());
			SyncTaskDispatcher.dispatchJobFailure(job, message);
		} catch(NullPointerException npe) {
			log.error(SyncUtils.getMessages().getMessage("service.joberror.unabletogetchilddata", sourceFolder.getName().getURI()), npe);
		}
		
	}
	
	/**
	 * <p>
	 * Executes a task.
	 * </p>
	 * <p>
	 * Scans the source folder and queues copy, update and folder creation
	 * tasks for the target folder, recursing into subfolders.
	 * </p>
	 */
	@Override
	public final void executeTask(FileSystemManager fsManager, FileObject sourceFolder, FileObject targetFolder, FileSystemTask task) {
		
		// Runs as a single task: it uses the task's associated job ID for exclusions, status and
		// new tasks, and reports failure against the task.
		try {
			
			StatusManager.getInstance().reportStatusLine(sourceFolder.getName().getPathDecoded(), targetFolder.getName().getPathDecoded());
			StatusManager.getInstance().reportText("Checking folders...");
			
			// Reloads the shared filter for the task's job, falling back to the global exclusions
			// below, before any child is tested.
			filter = ServiceManager.getInstance().getJobExclusions(task.getAssociatedJobID());
			
			if (filter==null)filter = ServiceManager.getInstance().getExclusions();
			
			if (sourceFolder == null){
				log.error("Source folder cannont be null!");
				return;
			}

			List<FileObject> childList = new ArrayList<FileObject>();
			sourceFolder.findFiles(new FileDepthSelector(1,1), false, childList);

			FileObject temp = null;
			
			//SYNC FILES AND FOLDERS
			
			StatusManager.getInstance().reportText(SyncUtils.getMessages().getMessage("service.status.scanning"));
			while(childList.size()>0) {
				temp = childList.remove(0);
				if(SyncUtils.waitWhilePaused(true)) break;
				
				if (FileType.FILE.equals(temp.getType())) {
					
					// Unlike the job methods, skipped items are only reported as excluded and
					// never counted as checked.
					if(!filter.accept(temp, false)) {
						reportSkipped(task.getAssociatedJobID(), sourceFolder.getName().getURI(), temp.getName().getBaseName());
						continue;
					}
					
					FileObject targetObject = fsManager.resolveFile(targetFolder, temp.getName().getBaseName());
					// Files are counted as checked only when a task is actually queued; a file
					// already up to date adds nothing to the count.
					if(!targetObject.exists()) {
						StatusManager.getInstance().recordFileChecked(task.getAssociatedJobID(), "", "", "");
						//copy file
						FileSystemTask fsTask = new FileSystemTask();
						fsTask.setSourceObject(temp);
						fsTask.setTargetObjects(new FileObject[]{targetObject});
						fsTask.setActionType(3);
						fsTask.setAssociatedJobID(task.getAssociatedJobID());
						
						SyncTaskDispatcher.dispatchTask(fsTask);
						
					} else if(targetObject.exists()) {

						if(SyncUtils.truncateTimestamp(temp.getContent().getLastModifiedTime()) > SyncUtils.truncateTimestamp(targetObject.getContent().getLastModifiedTime())
								
								) {
							StatusManager.getInstance().recordFileChecked(task.getAssociatedJobID(), "", "", "");
							//update outdated file
							FileSystemTask fsTask = new FileSystemTask();
							fsTask.setSourceObject(temp);
							fsTask.setTargetObjects(new FileObject[]{targetObject});
							fsTask.setActionType(4);
							fsTask.setAssociatedJobID(task.getAssociatedJobID());
							
							SyncTaskDispatcher.dispatchTask(fsTask);
							
						}
					}
				} else
					
				if (FileType.FOLDER.equals(temp.getType())) {
					
					if(!filter.accept(temp, true)) {
						reportSkipped(task.getAssociatedJobID(), sourceFolder.getName().getURI(), temp.getName().getBaseName());
						continue;
					}
					
					FileObject targetObject = fsManager.resolveFile(targetFolder, temp.getName().getBaseName());
					try { 
						// Counted before exists() runs, so a folder is counted even when its
						// existence check throws.
						StatusManager.getInstance().recordFolderChecked(task.getAssociatedJobID(), "", "", "");
						if(!targetObject.exists()) {
							//copy folder
							FileSystemTask fsTask = new FileSystemTask();
							fsTask.setTargetObjects(new FileObject[]{targetObject});
							fsTask.setActionType(0);
							fsTask.setAssociatedJobID(task.getAssociatedJobID());
							
							SyncTaskDispatcher.dispatchTask(fsTask);
							
						}
					} catch(FileSystemException fse) {
						//copy folder
						FileSystemTask fsTask = new FileSystemTask();
						// When exists() throws, the folder is still queued with action 0 and then
						// scanned by recursing with the same task.
						fsTask.setTargetObjects(new FileObject[]{targetObject});
						fsTask.setActionType(0);
						fsTask.setAssociatedJobID(task.getAssociatedJobID());
						
						SyncTaskDispatcher.dispatchTask(fsTask);

						if(!SyncUtils.waitWhilePaused(true)) this.executeTask(fsManager, temp, targetObject, task);
						// Skips the recursion below, so a folder whose check failed is scanned
						// only once.
						continue;
					}
					// Recursion keeps the original task, so every nested level uses the same
					// associated job ID.
					if(!SyncUtils.waitWhilePaused(true)) this.executeTask(fsManager, temp, targetObject, task);

				} else {
					if (temp.exists())
						log.debug(SyncUtils.getMessages().getMessage("service.joberror.unabletodetermineobjecttype", temp.getName().getURI()));
				}
			}
			childList.clear();

			if(ServiceManager.getInstance().isFinished()){
				StatusManager.getInstance().reportText("Cancelled!");
				StatusManager.getInstance().flush();
			}
			
		} catch (FileSystemException fse) {
			fse.printStackTrace();
			// The failure message is built with a fixed second argument rather than a job name,
			// and the failure is dispatched against the task with both flags set to true.
			String message = SyncUtils.getMessages().getMessage("service.joberror.unabletoaccessfilesystems", "rtsubscan");
			SyncTaskDispatcher.dispatchTaskFailure(task, message, true, true);
			return;
		} catch(NullPointerException npe) {
			log.error(SyncUtils.getMessages().getMessage("service.joberror.unabletogetchilddata", sourceFolder.getName().getURI()), npe);
		}
	}
	
}
