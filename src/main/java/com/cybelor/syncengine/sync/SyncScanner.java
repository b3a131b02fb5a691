/*
 * Compares one source folder with one target folder through Commons VFS and turns each difference
 * into a FileSystemTask handed to SyncTaskDispatcher, without copying or deleting anything itself.
 * executeJob and executeTask first list the target's immediate children as URIs. They then walk
 * the source's immediate children: missing files get copy tasks, newer ones get update tasks,
 * missing folders get create tasks, and any target URI still unmatched afterward becomes a delete
 * task. A folder present on both sides is handled by recursing into the same entry point, while a
 * missing one goes to scanFolder or scanFolderTask, which queue only copy, update and create tasks
 * and make no orphan pass. The filter field is shared by all four methods and is set at the start
 * of each public entry point, so the private scanners rely on being reached from them.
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
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.vfs.FileDepthSelector;
import org.apache.commons.vfs.FileObject;
import org.apache.commons.vfs.FileSystemException;
import org.apache.commons.vfs.FileSystemManager;
import org.apache.commons.vfs.FileType;

/**
 * Implements SyncExecutor with two public entry points, one keyed by a FileSynchronizationJob and
 * one by an incoming FileSystemTask, each paired with a private scanner for target folders that do
 * not exist yet; progress, exclusions and cancellation go through StatusManager and SyncUtils.
 */
public class SyncScanner implements SyncExecutor {
  private static Log log = LogFactory.getLog(SyncScanner.class);
  /**
   * When true, a target file whose last-modified time is later than the source's also gets an
   * update task in executeJob and executeTask; when false, such a target is left as it is.
   * Assigned only in the constructor.
   */
  private boolean overwrite = false;
  /**
   * Starts as an accept-all filter but is replaced at the start of executeJob and executeTask;
   * scanFolder and scanFolderTask read whatever value the latest entry point stored.
   */
  private FileFilter2 filter = new AcceptAllFilter();  
  
  /**
   * @param overwrite whether target content will be overwritten or not
   */
  public SyncScanner(boolean overwrite) {
    this.overwrite = overwrite;
  }

  /**
   * Runs a full one-level comparison for a job and recurses into folders that exist on both sides,
   * so orphans are found at every level reached that way; subfolders are followed only when the
   * job includes them. The filter is chosen before the try block, so it is set even if listing a
   * folder later fails.
   */
  @Override
  public final void executeJob(FileSystemManager manager, FileObject sourceFolder, FileObject targetFolder, FileSynchronizationJob job) 
  {
    // The lookup is by job ID; a null result means the job has no exclusions of its own, so the
    // global exclusions apply instead.
    filter = ServiceManager.getInstance().getJobExclusions(job.getFileSynchronizationJobID());
		if (filter == null) {
			filter = ServiceManager.getInstance().getExclusions();
		}

    try {
      StatusManager.getInstance().reportStatusLine(sourceFolder.getName().getPathDecoded(), targetFolder.getName().getPathDecoded());
      StatusManager.getInstance().reportText("Checking folders...");
      
      FileObject sourceChild = null;
      ArrayList targetChildUris = new ArrayList();

      // Determine all the children that exist in target
      List targetChildren = new ArrayList();
      // FileDepthSelector(1, 1) selects only the immediate children, never the folder itself or
      // anything deeper; findFiles fills the list in place.
      targetFolder.findFiles(new FileDepthSelector(1, 1), false, targetChildren);
      while (targetChildren.size() > 0) {
        // Only URI strings are kept; matched names are removed from this list during the source
        // pass, so whatever remains is an orphan. Example: target holds a.txt and old.txt, source
        // holds a.txt; after the pass only old.txt's URI is left and it gets a delete task.
        targetChildUris.add(((FileObject) targetChildren.remove(0)).getName().getURI());
      }
      targetChildren.clear();

      // Scan the source to get all the source folder children
      List sourceChildren = new ArrayList();
      sourceFolder.findFiles(new FileDepthSelector(1, 1), false, sourceChildren);
      FileObject targetChild = null;
      StatusManager.getInstance().reportText(SyncUtils.getMessages().getMessage("service.status.scanning"));
      // Each iteration takes the head of the list, so the loop ends when every source child has
      // been taken or a cancel breaks out.
      while (sourceChildren.size() > 0) {
        sourceChild = (FileObject) sourceChildren.remove(0);
        
        //Cancelled
        if (SyncUtils.waitWhilePaused(true)) {
          break;    
        }
        
        // File processing
        if (FileType.FILE.equals(sourceChild.getType())) {
					// The second argument tells the filter whether the object is a folder: false
					// for files here, true in the folder branch.
					if (filter.accept(sourceChild, false)) {

	          // What name should be given to the child in the target folder? By default, it will
	          // just be the basename of the source file.
	          String targetChildName = sourceChild.getName().getBaseName();
	          targetChild = manager.resolveFile(targetFolder, targetChildName);
	          
	          // Both checks must hold: the URI was listed at the start and the file still exists
	          // now. Otherwise the file is treated as new and falls through to the copy task.
	          if (targetChildUris.contains(targetChild.getName().getURI()) && targetChild.exists()) {

							// Both times pass through SyncUtils.truncateTimestamp before the
							// comparison, so an update is queued only when the truncated source
							// time is strictly greater; equal truncated times queue nothing.
							if (SyncUtils.truncateTimestamp(sourceChild.getContent()
									.getLastModifiedTime()) > SyncUtils.truncateTimestamp(targetChild.getContent()
									.getLastModifiedTime())) {

								FileSystemTask task = new FileSystemTask();
								task.setSourceObject(sourceChild);
								task.setTargetObjects(new FileObject[] { targetChild });
								task.setActionType(4); // update existing file
								task.setAssociatedJobID(job.getFileSynchronizationJobID());
								SyncTaskDispatcher.dispatchTask(task);
							}
	          	
	          	// This check uses the raw times and only fires with overwrite set, so a target
	          	// modified after its source is replaced by the source.
	          	if (sourceChild.getContent().getLastModifiedTime() < targetChild.getContent().getLastModifiedTime() && overwrite) {
	          		FileSystemTask task = new FileSystemTask();
							task.setSourceObject(sourceChild);
							task.setTargetObjects(new FileObject[] { targetChild });
							task.setActionType(4); // update existing file
							task.setAssociatedJobID(job.getFileSynchronizationJobID());
							SyncTaskDispatcher.dispatchTask(task);
	          	}

	            //The source object is already in the backup location. Remove it from the list.
	          	targetChildUris.remove(targetChild.getName().getURI());
	          }
	          else {
	          	
	          	// Reached when the name was not listed or no longer exists; targetChild is the
	          	// resolved, absent path that the copy task will create.
	          	FileSystemTask task = new FileSystemTask();
							task.setSourceObject(sourceChild);
							task.setTargetObjects(new FileObject[] { targetChild });
							task.setActionType(3); // copy new file
							task.setAssociatedJobID(job.getFileSynchronizationJobID());
							SyncTaskDispatcher.dispatchTask(task);
	          }
	          
	          // Counted once per accepted file, whether or not a task was queued.
	          StatusManager.getInstance().recordFileChecked(job.getFileSynchronizationJobID(), "", "", "");
					} else {
						// Filtered files are recorded as excluded under the source folder's URI
						// and the child's base name; the checked count moves only when jobs are
						// enabled.
						reportStatus(job.getFileSynchronizationJobID(),
								sourceFolder.getName().getURI(), sourceChild
										.getName().getBaseName(), true);

						if (ServiceManager.isJobsEnabled()) {
							StatusManager.getInstance().recordFileChecked(job.getFileSynchronizationJobID(), "", "", "");
						}
					}
	          
        } else if (FileType.FOLDER.equals(sourceChild.getType())) {
        	
					//Report the file is filtered out or not
					if (filter.accept(sourceChild, true) && job.isIncludeSubfolders()) {
						// The target folder is resolved under the target parent with the source
						// folder's base name.
						targetChild = manager.resolveFile(targetFolder, sourceChild.getName().getBaseName());
						if (targetChildUris.contains(targetChild.getName().getURI()) && targetChild.exists()) {
							
							//Folder exists in the target location. No need to create a task to create it.
							targetChildUris.remove(targetChild.getName().getURI());
							//descend into child folders if include subfolders is checked
							if (!SyncUtils.waitWhilePaused(true) && job.isIncludeSubfolders()) {
								// The recursive call resets the filter field from the same job ID
								// before scanning the child pair, including its own orphan pass.
								executeJob(manager, sourceChild, targetChild, job);
							}
						} else {
							// Folder does not exist in the target. Create a task to create the folder.
							FileSystemTask task = new FileSystemTask();
							task.setTargetObjects(new FileObject[] { targetChild });
							task.setActionType(0); // create folder
							task.setAssociatedJobID(job.getFileSynchronizationJobID());
							SyncTaskDispatcher.dispatchTask(task);
							// Removing the URI keeps a folder that was listed but failed exists()
							// from also being queued for deletion in the orphan pass.
							targetChildUris.remove(targetChild.getName().getURI());
							if (!SyncUtils.waitWhilePaused(true)) {
								// A folder only now queued for creation has nothing to delete, so
								// scanFolder is used; it compares by exists() alone and queues no
								// deletes.
								scanFolder(manager, sourceChild, targetChild, job);
							}
						}

						// Counted once per accepted folder, after its subtree scan has returned.
						StatusManager.getInstance().recordFolderChecked(job.getFileSynchronizationJobID(), "", "", "");
					} else {
						
						// This branch is also taken when the job excludes subfolders, so every
						// folder not followed is recorded as excluded, not only filtered ones.
						reportStatus(job.getFileSynchronizationJobID(),
								sourceFolder.getName().getURI(), sourceChild
										.getName().getBaseName(), true);

						if (ServiceManager.isJobsEnabled()) {
							StatusManager.getInstance().recordFolderChecked(job.getFileSynchronizationJobID(), "", "", "");
						}
					}
	      }
        else {
        	// Objects that are neither file nor folder queue no task; they are only logged, and
        	// only when they exist.
        	if (sourceChild.exists()) {
           log.debug(SyncUtils.getMessages().getMessage("service.joberror.unabletodetermineobjecttype", sourceChild.getName().getURI()));
        	}
        }
      }
      sourceChildren.clear();
      FileObject orphan = null;
      Iterator iter = targetChildUris.iterator();
      while (iter.hasNext()) {
      	
      	//Cancelled
        if (SyncUtils.waitWhilePaused(true)) {
          break;    
        }
        
        String uri = null;
    		orphan = null;
        uri = (String)iter.next();
  			if (uri.startsWith("file:////") && SystemInfo.isWindows()) {
					uri = uri.substring("file://".length());	
				} else if (uri.startsWith("file:///") && SystemInfo.isWindows()) {
					uri = uri.substring("file:///".length());
				} else if (uri.startsWith("file:///") && !SystemInfo.isWindows()) {
					uri = uri.substring("file://".length());
				}
  			// The stripped path is resolved with the target file system's options, so the orphan
  			// is looked up with the same settings as the target folder.
  			orphan = manager.resolveFile(uri, targetFolder.getFileSystem().getFileSystemOptions());
  			
  			// File processing
        if (FileType.FILE.equals(orphan.getType())) {
        	// Accepted orphan files get a delete task; filtered ones go to reportStatus with
        	// false, which records nothing, so at most the checked count changes.
        	if (filter.accept(orphan, false)) {
        	      
	  				FileSystemTask task = new FileSystemTask();
						task.setTargetObjects(new FileObject[] {orphan});
						task.setActionType(6); // delete file
						task.setAssociatedJobID(job.getFileSynchronizationJobID());
						SyncTaskDispatcher.dispatchTask(task);

						StatusManager.getInstance().recordFileChecked(job.getFileSynchronizationJobID(), "", "", "");
        	} else {
        		
        		reportStatus(job.getFileSynchronizationJobID(),
								orphan.getName().getURI(), 
								orphan.getName().getBaseName(), 
								false);
	  		                 
						if (ServiceManager.isJobsEnabled()) {
							StatusManager.getInstance().recordFileChecked(job.getFileSynchronizationJobID(), "", "", "");
	  				}
						
        	}
        } else if (FileType.FOLDER.equals(orphan.getType())) {
        	// An orphan folder is deleted as a whole by one task only when subfolders are included
        	// and the filter accepts it; its contents are not scanned first.
        	if (filter.accept(orphan, true) && job.isIncludeSubfolders()) {
        		
  				FileSystemTask task = new FileSystemTask();
					task.setTargetObjects(new FileObject[] {orphan});
					task.setActionType(2); // delete folder
					task.setAssociatedJobID(job.getFileSynchronizationJobID());
					SyncTaskDispatcher.dispatchTask(task);

					StatusManager.getInstance().recordFolderChecked(job.getFileSynchronizationJobID(), "", "", "");

        	} else {
        		
        		reportStatus(job.getFileSynchronizationJobID(),
								orphan.getName().getURI(), 
								orphan.getName().getBaseName(), 
								false);
	  		                 
						if (ServiceManager.isJobsEnabled()) {
							StatusManager.getInstance().recordFolderChecked(job.getFileSynchronizationJobID(), "", "", "");
	  				}
						
        	}
        }
        else {
        	if (orphan.exists()) {
		    		log.debug(SyncUtils.getMessages().getMessage("service.joberror.unabletodetermineobjecttype", orphan.getName().getURI()));
        	}
        }
      }
      targetChildUris.clear();
      
      // Checked after both passes, so a cancelled run ends with Cancelled! shown and a flush of
      // the status manager.
      if (ServiceManager.getInstance().isFinished()) {
      	StatusManager.getInstance().reportText("Cancelled!");
      	StatusManager.getInstance().flush();
      }
      
    } catch(FileSystemException eXc) {
      //An error occurred while trying to access one of the two file systems
      SyncTaskDispatcher.dispatchJobFailure(job, SyncUtils.getMessages().getMessage("service.joberror.unabletoaccessfilesystems", job.getFileSynchronizationJobName(), eXc.getLocalizedMessage()));
    } catch(NullPointerException npe) {
    	//An unexpected error has occurred that we should probably handle better than this.
      log.error(SyncUtils.getMessages().getMessage("service.joberror.unabletogetchilddata", sourceFolder.getName().getURI()), npe);
    }
  }
  
  /**
   * Records an exclusion only when exported is true, passing the path, the base name and an empty
   * last field; callers pass true for filtered source items and false for filtered orphans, so the
   * orphan calls record nothing.
   */
  private static void reportStatus(String filesynchronizationjobid, String oldPath, String oldFile, boolean exported)
	{
	 
		if(exported) {
			StatusManager.getInstance().recordFileExcluded(filesynchronizationjobid, oldPath, oldFile, "");
		}
	}
  
  /**
   * Scans the specified folders for new content and adds appropriate FileSystemTasks to the queue.
   * 
   * @param manager - The FileSystemManager we will use
   * @param sourceFolder - The source folder we are scanning
   * @param targetFolder - The folder to check for newly added objects
   * @param job - The job we're executing
   * 
   */
  private void scanFolder(FileSystemManager manager, FileObject sourceFolder, FileObject targetFolder,FileSynchronizationJob job) {

    // Reached only from executeJob or its own recursion, for target folders found missing. No
    // target listing or orphan pass is made: each source file is checked with exists() alone, and
    // existing subfolders are followed with this same method.
    try {
      StatusManager.getInstance().reportStatusLine(sourceFolder.getName().getPathDecoded(), targetFolder.getName().getPathDecoded());
      StatusManager.getInstance().reportText("Checking folders...");
      FileObject sourceChild = null;
      FileObject targetChild = null;

      if (sourceFolder == null) {
        log.error("Source folder cannont be null!");
        return;
      }

      //Iterate over the source objects and determine if they exist in the target location
      List childObjects = new ArrayList();
      sourceFolder.findFiles(new FileDepthSelector(1, 1), false, childObjects);
      StatusManager.getInstance().reportText(SyncUtils.getMessages().getMessage("service.status.scanning"));
      while (childObjects.size() > 0) {
        sourceChild = (FileObject) childObjects.remove(0);
        
        //Cancelled
        if (SyncUtils.waitWhilePaused(true)) {
          break;    
        }
        
        // File processing
        if (FileType.FILE.equals(sourceChild.getType())) {
        	
        	if (filter.accept(sourceChild, false)) {
						
	         // What name should be given to the child in the target folder? By default, it will
	          // just be the basename of the source file.
	          String targetChildName = sourceChild.getName().getBaseName();
	          targetChild = manager.resolveFile(targetFolder, targetChildName);
	          // Absent targets get a copy task and present ones are compared by truncated time;
	          // while the parent target folder has not been created, its files resolve as absent
	          // and all get copy tasks.
	          if (!targetChild.exists()) {
	            FileSystemTask task = new FileSystemTask();
	            task.setSourceObject(sourceChild);
	            task.setTargetObjects(new FileObject[] {targetChild});
	            task.setActionType(3); // copy new file
	            task.setAssociatedJobID(job.getFileSynchronizationJobID());
	            SyncTaskDispatcher.dispatchTask(task);
	          }
	          
	          else {
						
							// The overwrite flag is not consulted in this scanner, so a target
							// newer than its source is never replaced here.
							if (targetChild.exists()
									&& (SyncUtils.truncateTimestamp(sourceChild.getContent().getLastModifiedTime())
											> SyncUtils.truncateTimestamp(targetChild.getContent().getLastModifiedTime())))
							{

								FileSystemTask task = new FileSystemTask();
								task.setSourceObject(sourceChild);
								task.setTargetObjects(new FileObject[] {targetChild});
								task.setActionType(4); // update existing file
								task.setAssociatedJobID(job.getFileSynchronizationJobID());
								SyncTaskDispatcher.dispatchTask(task);

							}
	          }

	          // Counted once per accepted file, whether or not a task was queued.
	          StatusManager.getInstance().recordFileChecked(job.getFileSynchronizationJobID(), "", "", "");
					} else {
						
						reportStatus(job.getFileSynchronizationJobID(),
								sourceFolder.getName().getURI(), sourceChild
										.getName().getBaseName(), true);

						if (ServiceManager.isJobsEnabled()) {
							StatusManager.getInstance().recordFileChecked(job.getFileSynchronizationJobID(), "", "", "");
						}
					}
          
        } else if (FileType.FOLDER.equals(sourceChild.getType())) {

					// Report the file is filtered out or not
					if (filter.accept(sourceChild, true) && job.isIncludeSubfolders()) {
	          //Folder Processing. This could be recursive, so scan these separately.
	          targetChild = manager.resolveFile(targetFolder, sourceChild.getName().getBaseName());
	          // If exists() throws, the folder is treated as missing and a create task is still
	          // queued, so a failed check does not drop the folder.
	          try {
	            if (!targetChild.exists()) {
	              FileSystemTask task = new FileSystemTask();
	              task.setTargetObjects(new FileObject[] {targetChild});
	              task.setActionType(0); // create folder
	              task.setAssociatedJobID(job.getFileSynchronizationJobID());
	              SyncTaskDispatcher.dispatchTask(task);
	            }
	          } catch(FileSystemException fsExc) {
	            FileSystemTask task = new FileSystemTask();
	            task.setTargetObjects(new FileObject[] {targetChild});
	            task.setActionType(0); // create folder
	            task.setAssociatedJobID(job.getFileSynchronizationJobID());
	            SyncTaskDispatcher.dispatchTask(task);
	          }
	
	          // The branch already required isIncludeSubfolders, so recursion needs only the pause
	          // check.
	          if (!SyncUtils.waitWhilePaused(true)) {
	            scanFolder(manager, sourceChild, targetChild, job);
	          }
	
	          StatusManager.getInstance().recordFolderChecked(job.getFileSynchronizationJobID(), "", "", "");
					} else {

						reportStatus(job.getFileSynchronizationJobID(),
								sourceFolder.getName().getURI(), sourceChild
										.getName().getBaseName(), true);
										
						if (ServiceManager.isJobsEnabled()) {
							StatusManager.getInstance().recordFolderChecked(job.getFileSynchronizationJobID(), "", "", "");
						}
					}
        }
        else {
        	if (sourceChild.exists()) {
		    	log.debug(SyncUtils.getMessages().getMessage("service.joberror.unabletodetermineobjecttype", sourceChild.getName().getURI()));
        	}
        }
      }
      childObjects.clear();
      
      if (ServiceManager.getInstance().isFinished()) {
      	StatusManager.getInstance().reportText("Cancelled!");
      	StatusManager.getInstance().flush();
      }
    } catch(FileSystemException eXc) {
      //An error occurred while trying to access one of the two file systems
      SyncTaskDispatcher.dispatchJobFailure(job, SyncUtils.getMessages().getMessage("service.joberror.unabletoaccessfilesystems", job.getFileSynchronizationJobName(), eXc.getLocalizedMessage()));
    } catch(NullPointerException npe) {
    	//An unexpected error has occurred that we should probably handle better than this.
      log.error(SyncUtils.getMessages().getMessage("service.joberror.unabletogetchilddata", sourceFolder.getName().getURI()), npe);
    }
  }

	/**
	 * Mirrors executeJob for an incoming FileSystemTask: the job ID comes from the task, each new
	 * task carries that ID, and folders are followed whenever the filter accepts them, with no
	 * subfolder setting consulted. Checked counts are recorded before each queued copy or update
	 * and for each folder created, instead of once per accepted item, and filtered source items
	 * are recorded as excluded without a checked count. Access failures go to dispatchTaskFailure.
	 */
	@Override
  public final void executeTask(FileSystemManager manager, FileObject sourceFolder, FileObject targetFolder, FileSystemTask task) 
	{
		filter = ServiceManager.getInstance().getJobExclusions(task.getAssociatedJobID());
		if (filter == null) {
			filter = ServiceManager.getInstance().getExclusions();
		}

		try {
			StatusManager.getInstance().reportStatusLine(sourceFolder.getName().getPathDecoded(), targetFolder.getName().getPathDecoded());
			StatusManager.getInstance().reportText("Checking folders...");
      
			FileObject sourceChild = null;
			ArrayList targetChildUris = new ArrayList();
      
			// Determine all the children that exist in target
			List targetChildren = new ArrayList();
			targetFolder.findFiles(new FileDepthSelector(1, 1), false, targetChildren);
			while (targetChildren.size() > 0) {
				targetChildUris.add(((FileObject) targetChildren.remove(0)).getName().getURI());
			}
			targetChildren.clear();
      
			// Scan the source to get all the source folder children
			List sourceChildren = new ArrayList();
			sourceFolder.findFiles(new FileDepthSelector(1, 1), false, sourceChildren);
			FileObject targetChild = null;
			StatusManager.getInstance().reportText(SyncUtils.getMessages().getMessage("service.status.scanning"));
      
			while (sourceChildren.size() > 0) {
				sourceChild = (FileObject) sourceChildren.remove(0);
				
				//Cancelled
				if (SyncUtils.waitWhilePaused(true)) {
					break;    
				}
        
				// File processing
				if (FileType.FILE.equals(sourceChild.getType())) {
					if (filter.accept(sourceChild, false)) {

						// What name should be given to the child in the target folder? By default, it will
						// just be the basename of the source file.
						String targetChildName = sourceChild.getName().getBaseName();
						targetChild = manager.resolveFile(targetFolder, targetChildName);
	          
						if (targetChildUris.contains(targetChild.getName().getURI()) && targetChild.exists()) {
	
							if (SyncUtils.truncateTimestamp(sourceChild.getContent().getLastModifiedTime()) > 
								SyncUtils.truncateTimestamp(targetChild.getContent().getLastModifiedTime()))
							{

								// Recorded only when an update is queued, so an unchanged file
								// adds nothing to the checked count.
								StatusManager.getInstance().recordFileChecked(task.getAssociatedJobID(), "", "", "");
	
								FileSystemTask newTask = new FileSystemTask();
								newTask.setSourceObject(sourceChild);
								newTask.setTargetObjects(new FileObject[] {targetChild});
								newTask.setActionType(4); // update existing file
								newTask.setAssociatedJobID(task.getAssociatedJobID());
								SyncTaskDispatcher.dispatchTask(newTask);
							}
	          	
							// Raw times with the overwrite flag, as in executeJob: a target newer
							// than its source is replaced only when overwrite is true.
							if (sourceChild.getContent().getLastModifiedTime() < targetChild.getContent().getLastModifiedTime() && overwrite) {
								
								StatusManager.getInstance().recordFileChecked(task.getAssociatedJobID(), "", "", "");
								
								FileSystemTask newTask = new FileSystemTask();
								newTask.setSourceObject(sourceChild);
								newTask.setTargetObjects(new FileObject[] {targetChild});
								newTask.setActionType(4); // update existing file
								newTask.setAssociatedJobID(task.getAssociatedJobID());
								SyncTaskDispatcher.dispatchTask(newTask);
							}

							//The source object is already in the backup location. Remove it from the list.
							targetChildUris.remove(targetChild.getName().getURI());
							
						} else {

							// A copy of a missing file is counted before its task is queued.
							StatusManager.getInstance().recordFileChecked(task.getAssociatedJobID(), "", "", "");
							
							FileSystemTask newTask = new FileSystemTask();
							newTask.setSourceObject(sourceChild);
							newTask.setTargetObjects(new FileObject[] {targetChild});
							newTask.setActionType(3); // copy new file
							newTask.setAssociatedJobID(task.getAssociatedJobID());
							SyncTaskDispatcher.dispatchTask(newTask);
						}
	          
					} else {
						// Filtered files are recorded as excluded but, unlike executeJob, never
						// counted as checked.
						reportStatus(task.getAssociatedJobID(),
								sourceFolder.getName().getURI(), sourceChild
										.getName().getBaseName(), true);
					}
	          
				} else if (FileType.FOLDER.equals(sourceChild.getType())) {
        	
					// Report the file is filtered out or not
					if (filter.accept(sourceChild, true)) {
						targetChild = manager.resolveFile(targetFolder, sourceChild.getName().getBaseName());
						if (targetChildUris.contains(targetChild.getName().getURI()) && targetChild.exists()) {
							
							//Folder exists in the target location. No need to create a task to create it.
							targetChildUris.remove(targetChild.getName().getURI());
							
							//descend into child folders
							if (!SyncUtils.waitWhilePaused(true)) {
								// Existing folders recurse into executeTask with the same incoming
								// task, so the job ID and the filter lookup carry down unchanged.
								executeTask(manager, sourceChild, targetChild, task);
							}
						} else {
							StatusManager.getInstance().recordFolderChecked(task.getAssociatedJobID(), "", "", "");
							
							// Folder does not exist in the target. Create a task to create the folder.
							FileSystemTask newTask = new FileSystemTask();
							newTask.setTargetObjects(new FileObject[] { targetChild });
							newTask.setActionType(0); // create folder
							newTask.setAssociatedJobID(task.getAssociatedJobID());
							SyncTaskDispatcher.dispatchTask(newTask);

							targetChildUris.remove(targetChild.getName().getURI());
							
							if (!SyncUtils.waitWhilePaused(true)) {
								// A newly created folder has nothing to delete, so scanFolderTask
								// is used, which queues only copy, update and create tasks.
								scanFolderTask(manager, sourceChild, targetChild, task);
							}
						}
					} else {
						reportStatus(task.getAssociatedJobID(),
								sourceFolder.getName().getURI(),
								sourceChild.getName().getBaseName(),
								true);
					}
				}
				else {
					if (sourceChild.exists()) {
						log.debug(SyncUtils.getMessages().getMessage("service.joberror.unabletodetermineobjecttype", sourceChild.getName().getURI()));
					}
				}
			}
			sourceChildren.clear();
			FileObject orphan = null;
			String uri = null;
		
			Iterator iter = targetChildUris.iterator();
			while (iter.hasNext()) {
      	
				//Cancelled
				if (SyncUtils.waitWhilePaused(true)) {
					break;    
				}
				uri = null;
				orphan = null;
				uri = (String)iter.next();

				// Debug lines show the URI before and after the prefix stripping below, which
				// follows the same rules as in executeJob.
				log.debug("REP_BASE_BEFORECHANGE_" + uri);
				if (uri.startsWith("file:////") && SystemInfo.isWindows()) {
					uri = uri.substring("file://".length());
				} else if (uri.startsWith("file:///") && SystemInfo.isWindows()) {
					uri = uri.substring("file:///".length());
				} else if (uri.startsWith("file:///") && !SystemInfo.isWindows()) {
					uri = uri.substring("file://".length());
				}
				log.debug("REP_BASE_AFTERCHANGE_" + uri);
				orphan = manager.resolveFile(uri, targetFolder.getFileSystem().getFileSystemOptions());
				
				// File processing
				if (FileType.FILE.equals(orphan.getType())) {
					if (filter.accept(orphan, false)) {
          
						FileSystemTask newTask = new FileSystemTask();
						newTask.setTargetObjects(new FileObject[] { orphan });
						newTask.setActionType(6); // delete file
						newTask.setAssociatedJobID(task.getAssociatedJobID());
						SyncTaskDispatcher.dispatchTask(newTask);

						StatusManager.getInstance().recordFileChecked(task.getAssociatedJobID(), "", "", "");
					} else {
						reportStatus(task.getAssociatedJobID(), orphan.getName().getURI(), orphan.getName().getBaseName(), false);
	  		                 
						if (ServiceManager.isJobsEnabled()) {
							StatusManager.getInstance().recordFileChecked(task.getAssociatedJobID(), "", "", "");
						}
					}
				} else if (FileType.FOLDER.equals(orphan.getType())) {
					// Orphan folders are deleted whenever the filter accepts them; unlike
					// executeJob, no subfolder setting applies.
					if (filter.accept(orphan, true)) {
	  				
						FileSystemTask newTask = new FileSystemTask();
						newTask.setTargetObjects(new FileObject[] { orphan });
						newTask.setActionType(2); // delete folder
						newTask.setAssociatedJobID(task.getAssociatedJobID());
						SyncTaskDispatcher.dispatchTask(newTask);

						StatusManager.getInstance().recordFolderChecked(task.getAssociatedJobID(), "", "", "");

					} else {
						reportStatus(task.getAssociatedJobID(), orphan.getName().getURI(), orphan.getName().getBaseName(), false);
	  		                 
						if (ServiceManager.isJobsEnabled()) {
							StatusManager.getInstance().recordFolderChecked(task.getAssociatedJobID(), "", "", "");
						}
	        	}
				}
				else {
	        	if (orphan.exists()) {
	        		log.debug(SyncUtils.getMessages().getMessage("service.joberror.unabletodetermineobjecttype", orphan.getName().getURI()));
	        	}}
			}
			targetChildUris.clear();
      
			if (ServiceManager.getInstance().isFinished()) {
				StatusManager.getInstance().reportText("Cancelled!");
				StatusManager.getInstance().flush();
			}
			return;
		} catch (FileSystemException eXc) {
			//An error occurred while trying to access one of the two file systems
			SyncTaskDispatcher.dispatchTaskFailure(task, SyncUtils.getMessages().getMessage("service.joberror.unabletoaccessfilesystems", "rtsubscan"), true, true);
		} catch (NullPointerException npe) {
			//An unexpected error has occurred that we should probably handle better than this.
			npe.printStackTrace();
			log.error(SyncUtils.getMessages().getMessage("service.joberror.unabletogetchilddata", sourceFolder.getName().getURI()), npe);
		}
	}

	/**
	 * Task-driven counterpart of scanFolder for target folders found missing: it queues copy,
	 * update and create tasks under the incoming task's job ID, recurses into every accepted
	 * subfolder, records no checked counts, and reports filtered items with the child's own URI as
	 * the path.
	 */
	private void scanFolderTask(FileSystemManager manager, FileObject sourceFolder, FileObject targetFolder,
			FileSystemTask task) {

		try {
			StatusManager.getInstance().reportStatusLine(sourceFolder.getName().getPathDecoded(), targetFolder.getName().getPathDecoded());
			StatusManager.getInstance().reportText("Checking folders...");
			FileObject sourceChild = null;
			FileObject targetChild = null;

			if (sourceFolder == null) {
				log.error("Source folder cannont be null!");
				return;
			}

			// Iterate over the source objects and determine if they exist in the target location
			List childObjects = new ArrayList();
			sourceFolder.findFiles(new FileDepthSelector(1, 1), false, childObjects);
			StatusManager.getInstance().reportText(SyncUtils.getMessages().getMessage("service.status.scanning"));
			while (childObjects.size() > 0) {
				sourceChild = (FileObject) childObjects.remove(0);

				// Cancelled
				if (SyncUtils.waitWhilePaused(true)) {
					break;
				}

				// File processing
				if (FileType.FILE.equals(sourceChild.getType())) {

					if (filter.accept(sourceChild, false)) {

						// What name should be given to the child in the target folder? By default, it will
						// just be the basename of the source file.
						String targetChildName = sourceChild.getName().getBaseName();
						targetChild = manager.resolveFile(targetFolder, targetChildName);
						// As in scanFolder, exists() alone decides between copy and a
						// truncated-time update, and overwrite is not consulted.
						if (!targetChild.exists()) {
							FileSystemTask newTask = new FileSystemTask();
							newTask.setSourceObject(sourceChild);
							newTask.setTargetObjects(new FileObject[] { targetChild });
							newTask.setActionType(3); // copy new file
							newTask.setAssociatedJobID(task.getAssociatedJobID());
							SyncTaskDispatcher.dispatchTask(newTask);
						}

						else {

							if (targetChild.exists()
									&& (SyncUtils.truncateTimestamp(sourceChild.getContent().getLastModifiedTime())
											> SyncUtils.truncateTimestamp(targetChild.getContent().getLastModifiedTime())))
							{

								FileSystemTask newTask = new FileSystemTask();
								newTask.setSourceObject(sourceChild);
								newTask.setTargetObjects(new FileObject[] { targetChild });
								newTask.setActionType(4); // update existing file
								newTask.setAssociatedJobID(task.getAssociatedJobID());
								SyncTaskDispatcher.dispatchTask(newTask);
							}
						}

					} else {
						reportStatus(task.getAssociatedJobID(), sourceChild.getName().getURI(), sourceChild.getName()
								.getBaseName(), true);

						if (ServiceManager.isJobsEnabled()) {

						}
					}

				} else if (FileType.FOLDER.equals(sourceChild.getType())) {

					// Report the file is filtered out or not
					if (filter.accept(sourceChild, true)) {
						// Folder Processing. This could be recursive, so scan these separately.
						targetChild = manager.resolveFile(targetFolder, sourceChild.getName().getBaseName());
						// A failing existence check is treated as a missing folder, so a create
						// task is queued either way.
						try {
							if (!targetChild.exists()) {
								FileSystemTask newTask = new FileSystemTask();
								newTask.setTargetObjects(new FileObject[] { targetChild });
								newTask.setActionType(0); // create folder
								newTask.setAssociatedJobID(task.getAssociatedJobID());
								SyncTaskDispatcher.dispatchTask(newTask);
							}
						} catch (FileSystemException fsExc) {
							FileSystemTask newTask = new FileSystemTask();
							newTask.setTargetObjects(new FileObject[] { targetChild });
							newTask.setActionType(0); // create folder
							newTask.setAssociatedJobID(task.getAssociatedJobID());
							SyncTaskDispatcher.dispatchTask(newTask);
						}

						if (!SyncUtils.waitWhilePaused(true)) {
							// Recursion here does not depend on any subfolder setting; only a
							// cancel stops it.
							scanFolderTask(manager, sourceChild, targetChild, task);
						}
					} else {
						reportStatus(task.getAssociatedJobID(), sourceChild.getName().getURI(), sourceChild.getName()
								.getBaseName(), true);

						if (ServiceManager.isJobsEnabled()) {

						}
					}
				}
				else {
					if (sourceChild.exists()) {
						log.debug(SyncUtils.getMessages().getMessage("service.joberror.unabletodetermineobjecttype", sourceChild.getName().getURI()));
					}
				}
			}
			childObjects.clear();

			if (ServiceManager.getInstance().isFinished()) {
				StatusManager.getInstance().reportText("Cancelled!");
				StatusManager.getInstance().flush();
			}
		} catch (FileSystemException eXc) {
			// An error occurred while trying to access one of the two file systems
			SyncTaskDispatcher.dispatchTaskFailure(task, SyncUtils.getMessages().getMessage("service.joberror.unabletoaccessfilesystems", "rtsubcan"), true, true);
		} catch (NullPointerException npe) {
			// An unexpected error has occurred that we should probably handle better than this.
			npe.printStackTrace();
			log.error(SyncUtils.getMessages().getMessage("service.joberror.unabletogetchilddata", sourceFolder.getName().getURI()), npe);
		}
	}

}
