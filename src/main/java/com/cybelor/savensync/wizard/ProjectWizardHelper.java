/*
 * Static helpers for the project wizard. They turn per-user media folders into default source
 * entries, pick an unused .sns project file name, build a Project with one synchronization job per
 * source–target pair plus its schedules, and validate folder paths. Each validator shows a
 * JOptionPane error and returns false on the first problem it finds, so callers only need to check
 * the boolean. Loading the class also creates a help action and an update-check action.
 */
package com.cybelor.savensync.wizard;

import com.obnorix.common.utils.FilePaths;
import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppBootstrap;
import com.cybelor.savensync.wizard.list.PathEntry;
import com.cybelor.syncengine.SyncUtils;
import com.cybelor.syncengine.domain.Project;
import com.cybelor.syncengine.domain.Schedule;
import com.cybelor.syncengine.domain.SyncJobNames;
import com.cybelor.syncengine.domain.VFSPathConfig;
import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;
import com.cybelor.syncengine.support.SystemInfo;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ProjectWizardHelper implements WizardIcons {
	static final Log LOG = LogFactory.getLog(ProjectWizardHelper.class);


	static {
		// Both actions are constructed only for their side effects when the class loads; no
		// reference to them is kept here.
		new HelpAction(AppContext.getMessages().getMessage("help.show.actiontitle", "Save-N-Sync"));
		new CheckUpdatesAction("Update");
	}

	/**
	 * Maps a name such as "Music" to a path under the user home. Vista is checked first and gives
	 * home/Music. Other Windows versions give home/My Documents/My Music, except that "Documents"
	 * maps to home/My Documents itself. Any non-Windows system gets an empty string.
	 */
	private static String resolveUserFolder(String desiredFolder) {
		// Must find the base path for "My Music", "My Videos", "My Pictures", "My Documents"
		if (SystemInfo.isWindowsVista()) {
        	return new File(SystemInfo.getUserHome(), desiredFolder).getAbsolutePath();
		} else if (SystemInfo.isWindows()) {
			if ("Documents".equals(desiredFolder)) {
	        	return new File(SystemInfo.getUserHome(), "My Documents").getAbsolutePath();				
			} else {
	        	return new File(SystemInfo.getUserHome(), "My Documents" + File.separator + "My " + desiredFolder).getAbsolutePath();
			}
		}
		return "";		
	}
	
	/**
	 * Returns an absolute path in the application base directory whose .sns file does not exist
	 * yet. An empty name becomes AutoProject. If AutoProject.sns exists, it tries
	 * AutoProject1.sns, then AutoProject2.sns, and so on.
	 */
	public static String nextProjectFile(String desiredProjectFile) {
		File path = null;
		if ("".equals(desiredProjectFile)) {
			desiredProjectFile = "AutoProject";
		}

		String fixedPath = new File(AppBootstrap.getBaseDirectory().getAbsolutePath(), desiredProjectFile).getAbsolutePath();
		path = new File(fixedPath + ".sns");
		boolean available = !path.exists();
		// The counter starts at 1, so the first alternative has no 0 suffix: with Backup.sns
		// taken, the result is Backup1.sns.
		int counter = 1;
		while (!available) {
			path = new File(fixedPath + counter++ + ".sns");					
			available = !path.exists();
		}
		return path.getAbsolutePath();
	}

	/**
	 * Builds default source entries in a fixed order (Videos, Music, Pictures, Documents),
	 * skipping any resolved path that doesn't exist on disk, so the list may be shorter than four.
	 */
	public static List defaultSourceFolders() {
		List result = new ArrayList();
		String path = resolveUserFolder("Videos");
		if (new File(path).exists()) {
			result.add(new PathEntry(beginIcon, path, "My Videos"));
		}
		path = resolveUserFolder("Music");
		if (new File(path).exists()) {
			result.add(new PathEntry(beginIcon, path, "My Music"));
		}
		path = resolveUserFolder("Pictures");
		if (new File(path).exists()) {
			result.add(new PathEntry(beginIcon, path, "My Pictures"));
		}
		path = resolveUserFolder("Documents");
		if (new File(path).exists()) {
			result.add(new PathEntry(beginIcon, path, "My Documents"));
		}
		return result;
	}
	
	/**
	 * Creates the cross product of jobs, each with one source and one target: 2 sources and 3
	 * targets give 6 jobs. An empty source or target list produces no jobs, and the schedules are
	 * added regardless.
	 */
	public static Project buildProject(List sources, List targets, List schedules) {
		Project project = new Project();
    	for (Iterator sit = sources.iterator(); sit.hasNext();) {
    		VFSPathConfig source = (VFSPathConfig) sit.next();
		    for (Iterator tit = targets.iterator(); tit.hasNext();) {
		    	VFSPathConfig target = (VFSPathConfig) tit.next();
		        FileSynchronizationJob job = new FileSynchronizationJob();
		        job.setSourcePath(source);
		        job.addTargetPath(target);
		        StringBuffer jobName = new StringBuffer();
		        // The mode read here is the one a new job starts with, since nothing sets it in
		        // between. Any mode not listed falls back to the standard no-deletions label.
		        if (job.getFileSynchronizationMode().equals("standardJobWithOverwrite")) {
	                jobName.append("Standard Mode w/Overwrite: ");
		        } else if (job.getFileSynchronizationMode().equals("standardJobWithDeletionsAndOverwrite")) {
	                jobName.append("Standard Mode w/Deletions and Overwrite: ");		        	
		        } else if (job.getFileSynchronizationMode().equals("standardJobWithDeletions")) {
	                jobName.append("Standard Mode w/Deletions: ");		        	
		        } else if (job.getFileSynchronizationMode().equals("biDirectionalJob")) {
	                jobName.append("Bi-Directional Mode: ");		        	
		        } else {
	                jobName.append("Standard Mode w/o Deletions: ");		        	
		        }
		        // Index 0 is the only target added to this new job above.
		        jobName.append(job.getSourcePath().getFriendlyUri()).append(" -to- ").append(((VFSPathConfig) job.getTargetPaths().get(0)).getFriendlyUri());
		        job.setFileSynchronizationJobName(jobName.toString());
		        // The ID is requested before the job is added, so the project passed in holds only
		        // the jobs built earlier in this loop.
		        String jobID = SyncJobNames.nextJobName(false, project);
		        job.setFileSynchronizationJobID(jobID);
	    		project.addFileSynchronizationJob(job);
		    }
	    }
	    for (Iterator it = schedules.iterator(); it.hasNext();) {
	    	Schedule sched = (Schedule) it.next();
	    	project.addSchedule(sched);
	    }
	    
	    // If the list contains a schedule equal to a fresh type-4 schedule, an equal type-0
	    // schedule is added as well, unless one is already present.
	    Schedule schedule = new Schedule();
		schedule.setScheduleType(4);
		if (project.getScheduleList().contains(schedule)) {
	        schedule = new Schedule();
	        schedule.setScheduleType(0);
	        if (!project.getScheduleList().contains(schedule)) {
	        	project.addSchedule(schedule);
	        }
		}
	    
	    return project;
	}
	
	/**
	 * An empty path fails with a dialog. On Windows the form is checked next: a remote path may be
	 * UNC or local, and a local path must be local. A path that doesn't exist is then created with
	 * its parent folders, and a failed creation gives an access error. On other systems any
	 * non-empty path passes unchecked.
	 */
	public static boolean validateFolderPath(String path, Component parent, boolean source, boolean remote) {
		boolean result = true;
		String message = null;
		if (!"".equals(path)) {			
			if (SystemInfo.isWindows()) {
				if (remote) {
					if (!FilePaths.isUncPath(path) &&
							!FilePaths.isLocalPath(path)) {
						message = "Please enter or select a valid REMOTE " + (source ? "source" : "target") + " path!";
						JOptionPane.showMessageDialog(parent, message, "Save-N-Sync", JOptionPane.ERROR_MESSAGE);
						result = false;
					} else {
                        File file = new File(path);
                        // mkdirs runs only when the folder is missing, so validating a new path
                        // creates it on disk as a side effect.
                        if (!file.exists() && !file.getAbsoluteFile().mkdirs()) {
                            message = "The selected " + (source ? "source" : "target") + " path cannot be accessed. Please enter or select a valid REMOTE " + (source ? "source" : "target") + " path!";
                            JOptionPane.showMessageDialog(parent, message, "Save-N-Sync", JOptionPane.ERROR_MESSAGE);
                            result = false;
                        }
					}
				} else {
					if (!FilePaths.isLocalPath(path)) {
						message = "Please enter or select a valid LOCAL " + (source ? "source" : "target") + " path!";
						JOptionPane.showMessageDialog(parent, message, "Save-N-Sync", JOptionPane.ERROR_MESSAGE);
                        result = false;
					} else {
                        File file = new File(path);
                        if (!file.exists() && !file.getAbsoluteFile().mkdirs()) {
                            message = "The selected " + (source ? "source" : "target") + " path cannot be accessed. Please enter or select a valid LOCAL " + (source ? "source" : "target") + " path!";
                            JOptionPane.showMessageDialog(parent, message, "Save-N-Sync", JOptionPane.ERROR_MESSAGE);
                            result = false;
                        }
					}
				}
			}
		} else {
			result = false;
            message = "Folder path cannot be empty!";
            JOptionPane.showMessageDialog(parent, message, "Save-N-Sync", JOptionPane.ERROR_MESSAGE);
		}
		return result;
	}
	
	/**
	 * Compares the candidate target, ignoring case, with each entry's destination path. The target
	 * fails with a dialog if it equals an entry, lies inside one, or contains one. The loop stops
	 * at the first failure.
	 */
	public static boolean validateTargetPath(List list, String modifiedPath, Component parent) {
		boolean valid = true;
		String message = null;
		for (int i=0; i<list.size() && valid; i++) {
			String sourcePath = ((PathEntry) list.get(i)).getDestinationPath();
			if (modifiedPath.equalsIgnoreCase(sourcePath)) {
				message = "Target path cannot be the same as a configured source path!";
				JOptionPane.showMessageDialog(parent, message, "Save-N-Sync", JOptionPane.ERROR_MESSAGE);
				valid = false;
			} else if (sourcePath.length() < modifiedPath.length()) {
				if (modifiedPath.substring(0, sourcePath.length()).equalsIgnoreCase(sourcePath)) {
					if (modifiedPath.substring(sourcePath.length(), sourcePath.length()+1).equalsIgnoreCase(File.separator)) {
						message = SyncUtils.getMessages().getMessage("service.joberror.targetfoldercannotbewithinsource");
						JOptionPane.showMessageDialog(parent, message, "Save-N-Sync", JOptionPane.ERROR_MESSAGE);
						valid = false;
					}
				}				
			} else if (modifiedPath.length() < sourcePath.length()) {
				if (sourcePath.substring(0, modifiedPath.length()).equalsIgnoreCase(modifiedPath)) {
					if (sourcePath.substring(modifiedPath.length(), modifiedPath.length()+1).equalsIgnoreCase(File.separator)) {
						message = SyncUtils.getMessages().getMessage("service.joberror.sourcefoldercannotbewithintarget");
						JOptionPane.showMessageDialog(parent, message, "Save-N-Sync", JOptionPane.ERROR_MESSAGE);
						valid = false;
					}
				}				
			}
		}		
		return valid;
	}
	
}
