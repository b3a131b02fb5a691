package com.cybelor.syncengine;

import com.obnorix.common.config.MessageResources;
import com.cybelor.syncengine.service.Action2;
import com.cybelor.syncengine.controller.JobController;
import com.cybelor.syncengine.controller.RealTimeController;
import com.cybelor.syncengine.controller.RetryController;
import com.cybelor.syncengine.controller.SchedulingController;
import com.cybelor.syncengine.controller.SyncTaskDispatcher;
import com.cybelor.syncengine.controller.TaskController;
import com.cybelor.syncengine.domain.Project;
import com.cybelor.syncengine.domain.Schedule;
import com.cybelor.syncengine.domain.VFSPathConfig;
import com.cybelor.syncengine.domain.jobs.ExclusionSettings;
import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;
import com.cybelor.syncengine.domain.jobs.JobExecutionStatus;
import com.cybelor.syncengine.elephantdrive.ElephantDriveSyncer;
import com.cybelor.syncengine.events.ScheduleTriggers;
import com.cybelor.syncengine.filter.FileFilter2;
import com.cybelor.syncengine.filter.PathFilter;
import com.cybelor.syncengine.monitor.DefaultLicenseConfig;
import com.cybelor.syncengine.monitor.JobMonitor;
import com.cybelor.syncengine.support.SystemInfo;
import com.cybelor.syncengine.support.WindowsRegistry;
import com.cybelor.syncengine.sync.vfs.provider.s3.S3FileProvider;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Timer;

import org.apache.commons.lang.SystemUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.vfs.FileSystemException;
import org.apache.commons.vfs.FileSystemManager;
import org.apache.commons.vfs.FilesCache;
import org.apache.commons.vfs.cache.DefaultFilesCache;
import org.apache.commons.vfs.impl.DefaultFileSystemManager;
import org.apache.commons.vfs.provider.ftp.FtpFileProvider;
import org.apache.commons.vfs.provider.local.DefaultLocalFileProvider;
import org.apache.commons.vfs.provider.smb.SmbFileProvider;
import org.quartz.Trigger;

/**
 * This is the ServiceManager Class.  It handles the majority of the system
 * resources and threading for the application and the jobs.
 */
public class ServiceManager
{

	/**
	 * Static logging instance
	 */
	private static Log log = LogFactory.getLog(ServiceManager.class);
	/**
	 * Started boolean
	 */
	private static boolean started = false;
	/**
	 * Singleton instance
	 */
	private static ServiceManager instance = new ServiceManager();
	/**
	 * Reference to a licnese config object
	 */
	private static JobMonitor licenseConfig = null;

	/* Application strings */
	private static String engineName = "SyncEngine";
	/**
	 * Display names that the setters below can replace.
	 */
	private static String jobName = "Job";
	private static String clJobName = "CLJob";
	private static String projectName = "Project";
	private static String scheduleName = "Schedule";
	private static boolean jobsEnabled = true;

	
	/**
	 * Shared by every run and overwritten at each start that launches work.
	 */
	static long startTime;
	private static Timer timer;

	/**
	 * Private constructor for maintaining singleton pattern
	 */
	private ServiceManager() {
	}

	/**
	 * Returns the one and only ServiceManager instance
	 *
	 * @return ServiceManager
	 */
	public static ServiceManager getInstance() {
		return instance;
	}

	public static void setStarted(boolean started) {
		ServiceManager.started = started;
	}

	public static boolean isStarted() {
		return started;
	}

	/**
	 * File System related fields
	 */
	private DefaultFileSystemManager fileSystemManager = null;
	private boolean ready = true;
	private boolean paused = false;
	private boolean syncing = false;
	private boolean finished = false;
	private boolean idle = false;
	private boolean realtimeActive = false;
	private boolean scheduled = false;

	/**
	 * Project instance
	 */
	private Project project = new Project();
	/**
	 * Filter for exclusions for all job thread
	 */
	private FileFilter2 exclusions = new PathFilter();
	/**
	 * Map for job specific exclusions (jobExclusionsFilter)
	 */
	private Map jobExclusions = new HashMap();

	private FilesCache fileCache = null;

	private static boolean debugEnabled = false;

	private static boolean licensed = false;

	private static boolean enableRealtimeCheck = true;

	/**
	 * Timer delay (to determine refresh rate)
	 */
	private static int timerDelay = 5000;

	/**
	 * Listener to call on 'stop'
	 */
	private Action2 stopListener = null;


	/**
	 * Performs required initialization for the engine.
	 *
	 * @param config the expected license config instance
	 * @param resources the message resources (not used; the default resources are set)
     * @param supportFTP whether this build needs remote support
	 */
	public final void initialize(
			JobMonitor config,
			MessageResources resources,
			boolean supportFTP
	) {

		if (SystemInfo.isWindows()) {
			WindowsRegistry.addLibraryPath();
		}

		licenseConfig = config;
		SyncUtils.setMessages(null);

		//Setup file system
		initFileSystem(supportFTP);

		//Start Quartz scheduler
		SchedulingController.startScheduler();

		//create executor for all jobs to run in
		JobController.getInstance().createExecutor();

		//create executor for common task execution
		TaskController.getInstance().createExecutor();

		//start the retry controller
		RetryController.getInstance().start();

		//start threads for realtime
		RealTimeController.getInstance().startThreads();
	}

	/**
	 *   Initialize common file system resources
     * @param supportFTP determine whether ftp is supported
	 */
	private void initFileSystem(boolean supportFTP) {

			fileSystemManager = new DefaultFileSystemManager();

			//default
			fileCache = new DefaultFilesCache();

			//cached files: an FTP root resolved again must be the same object, or resolving it never ends
			try {
				fileSystemManager.setFilesCache(fileCache);
			
			// The scheme names given here are the URI prefixes that paths are resolved with.
			fileSystemManager.addProvider("local", new DefaultLocalFileProvider());
			if (log.isDebugEnabled()) {
				log.debug(SyncUtils.getMessages().getMessage("service.manager.addedlocalprovider"));
			}

			//if supporting ftp then add the s3, ftp and smb providers
			if (supportFTP) {

				//Add S3FileProvider
				fileSystemManager.addProvider("s3", new S3FileProvider());
				if (log.isDebugEnabled()) {
					log.debug(SyncUtils.getMessages().getMessage("service.manager.addeds3provider"));
				}

				fileSystemManager.addProvider("ftp", new FtpFileProvider());
				if (log.isDebugEnabled()) {
					log.debug(SyncUtils.getMessages().getMessage("service.manager.addedftpprovider"));
				}

				//Add SmbFileProvider for SAMBA Support
				fileSystemManager.addProvider("smb", new SmbFileProvider());
				if (log.isDebugEnabled()) {
					log.debug(SyncUtils.getMessages().getMessage("service.manager.addedsmbprovider"));
				}
			}

			// init() runs after every provider is added. A FileSystemException anywhere in this
			// block is only printed. fileSystemManager is then non-null, so the lazy checks
			// elsewhere will not call this again.
			fileSystemManager.init();
        } catch (FileSystemException fse) {
            fse.printStackTrace();

        }
	}

	/**
	 * Clears the file cache and frees unused file system resources
	 */
	public final void releaseResources() {

		//force garbage collection in an attempt to reduce memory consumption
		System.gc();

		if (fileCache != null) {
			fileCache.clear(null);
		}

		if (fileSystemManager != null){
			fileSystemManager.freeUnusedResources();
		}

	}

	/**
	 * Tell the Service Manager who we should call on 'stop'
	 * @param stopListener Action2 instances that gets called on 'stop'
	 */
	public final void setStopListener(Action2 stopListener)
	{
		this.stopListener = stopListener;
	}

	/**
	 * Starts execution of the specified project
     * @param project the project
     * @param scheduled whether to run all enabled jobs instead of the given job
     * @param jobId the job to start
     * @param localExclusions the job's exclusions
	 */
	public final synchronized void startJob(
        Project project, boolean scheduled, String jobId, PathFilter localExclusions) {

		// Lazy setup for callers that skip initialize(). It always adds the remote providers,
		// whatever flag initialize() was given.
		if (fileSystemManager == null) {
			initFileSystem(true);
		}

		finished = false;
		paused = false;
		this.syncing = true;
		realtimeActive = false;
		idle = false;
		// The field is cleared whatever the scheduled argument says. updateStatus therefore never
		// reschedules after a run started here, and may end it once everything is idle.
		this.scheduled = false;

		this.project = project;
		
		// The project-wide filter is rebuilt from the project's own settings on every start. The
		// localExclusions argument is not read.
		this.exclusions =
			new PathFilter(
					this.project.getExclusionSettings().getIncludeExceptions(),
					this.project.getExclusionSettings().getExcludeExceptions(),this.project.getExclusionSettings().isCaseSensitve());

		//clear before creating
		jobExclusions.clear();

		//disable the open file manager option where it is not available
		if (!SystemUtils.IS_OS_WINDOWS || !licenseConfig.isOpenFileManagerLicensed()) {
			// Written back into the project, so isOpenFileManagerOption() also reports false
			// afterwards.
			this.project.setOpenFileManagerOption(false);
		}

		// Pool sizes come from the project only when multithreading is both requested and
		// licensed. Otherwise both pools drop to one thread and the project flag is cleared, so it
		// matches what runs. licenseConfig must have been set by initialize() before this point.
		if (this.project.isEnableMultithreading() && licenseConfig.isMultithreadingLicensed()) {
			JobController.getInstance().setCorePoolSize(this.project.getNumScanThreads());
			TaskController.getInstance().setCorePoolSize(this.project.getNumSyncThreads());
		} else {
			JobController.getInstance().setCorePoolSize(1);
			TaskController.getInstance().setCorePoolSize(1);
			this.project.setEnableMultithreading(false);
		}

		//track if any jobs launched
		boolean launched = false;

		//run specific job
		if (!scheduled) {

			// The status reset below finds the job again by its own id within this project, so the
			// job returned here must belong to the project.
			FileSynchronizationJob job =
				this.project.getFileSynchronizationJob(jobId);

			//clear the job schedules
			job.clearSchedules();

			//reset job
			getJobStatus(job.getFileSynchronizationJobID()).reset();


			// Only jobs with non-default exclusions get their own filter. getJobExclusions returns
			// null for the rest.
			if (!ExclusionSettings.isDefault(job.getExclusionSettings())) {
				PathFilter jobExclusionsFilter =
					new PathFilter(
						job.getExclusionSettings().getIncludeExceptions(),
						job.getExclusionSettings().getExcludeExceptions(),
                    job.getExclusionSettings().isCaseSensitve());
				jobExclusions.put(
					job.getFileSynchronizationJobID(),
					jobExclusionsFilter);
			}

			SyncTaskDispatcher.dispatchJob(job);
			launched = true;
		}
		else
		{

			//run all jobs
			for(FileSynchronizationJob job : this.project.getFileSynchronizationJobs())
			{

				//clear schedules
				job.clearSchedules();

				//if the job is not disabled execute the job
				if (job.isJobEnabled()) {

					if (!ExclusionSettings.isDefault(job.getExclusionSettings())) {
						PathFilter jobExclusionsFilter =
							new PathFilter(
								job.getExclusionSettings().getIncludeExceptions(),
								job.getExclusionSettings().getExcludeExceptions(),
								job.getExclusionSettings().isCaseSensitve());
						jobExclusions.put(
							job.getFileSynchronizationJobID(),
							jobExclusionsFilter);
					}

					//reset job
					getJobStatus(job.getFileSynchronizationJobID()).reset();

					SyncTaskDispatcher.dispatchJob(job);
					launched = true;
				}
			}
		}

		// When no job was dispatched, stop() runs. This marks the run finished and logs it as
		// cancelled.
		if (launched) {

			//start the service run task in the executor
			SyncTaskDispatcher.submitLongRunning(new ServiceRunTask(this));

			StatusManager.getInstance().logRunStarted();

			startTime = System.currentTimeMillis();
			// startTime is set just before the 250 ms timer starts, so getElapsedTime counts from
			// this start.
			timer = new Timer(250, new ElapsedStatusListenerSecond(this));
			timer.start();

		} else {

			stop();
		}
	}


	/**
	 * Starts execution of the specified project
     * @param project the project
     * @param localExclusions the exclusions to apply to the project
	 */
	public final synchronized void startProject(Project project, PathFilter localExclusions) {

		if (fileSystemManager == null) {
			initFileSystem(true);
		}

		finished = false;
		paused = false;
		this.syncing = true;
		idle = false;

		this.project = project;
					
		this.exclusions =
				new PathFilter(
						this.project.getExclusionSettings().getIncludeExceptions(),
						this.project.getExclusionSettings().getExcludeExceptions(),this.project.getExclusionSettings().isCaseSensitve());

		//clear before creating
		jobExclusions.clear();

		//disable the open file manager option where it is not available
		if (!SystemUtils.IS_OS_WINDOWS || !licenseConfig.isOpenFileManagerLicensed()) {
			this.project.setOpenFileManagerOption(false);
		}

		if (this.project.isEnableMultithreading() && licenseConfig.isMultithreadingLicensed()) {
			JobController.getInstance().setCorePoolSize(this.project.getNumScanThreads());
			TaskController.getInstance().setCorePoolSize(this.project.getNumSyncThreads());
		} else {
			JobController.getInstance().setCorePoolSize(1);
			TaskController.getInstance().setCorePoolSize(1);
			this.project.setEnableMultithreading(false);
		}

		//track if any jobs launched
		boolean launched = false;

		// Decided once, before the loop. When true, the run goes down the Quartz path below and no
		// ServiceRunTask is submitted, even if jobs were dispatched now.
		scheduled = !ScheduleTriggers.canRunWithoutLock(project.getScheduleList(), licenseConfig);

		//run all jobs
		for (FileSynchronizationJob job : this.project.getFileSynchronizationJobs()) {

			//clear the job schedules
			job.clearSchedules();

			//instance to hold internal schedules
			Schedule internalSchedule = new Schedule();
			internalSchedule.setScheduleType(0);//manual

			// Unlike startJob, filters are registered here for disabled jobs too.
			if (!ExclusionSettings.isDefault(job.getExclusionSettings())) {
				PathFilter jobExclusionsFilter =
					new PathFilter(
						job.getExclusionSettings().getIncludeExceptions(),
						job.getExclusionSettings().getExcludeExceptions(),
						job.getExclusionSettings().isCaseSensitve());
				jobExclusions.put(
					job.getFileSynchronizationJobID(),
					jobExclusionsFilter);
			}

			//if the job is not disabled and has a manual schedule execute the job
			if (job.isJobEnabled()) {

				// contains() uses Schedule.equals to look for a manual schedule in the project's
				// list. Only then does the job run now. Other jobs are left to scheduleJobs.
				if (this.project.getScheduleList().contains(internalSchedule)) {

					//reset job
					getJobStatus(job.getFileSynchronizationJobID()).reset();

					SyncTaskDispatcher.dispatchJob(job);
					launched = true;
				}
			}
		}

		// The scheduled branch wins over launched. Jobs already dispatched above keep running, but
		// the run is then driven by Quartz triggers and realtime watchers.
		if (scheduled) {

			StatusManager.getInstance().logRunStarted();

			startTime = System.currentTimeMillis();
			timer = new Timer(250, new ElapsedStatusListener(this));
			timer.start();

			SchedulingController.scheduleLicenseCheck();

			if (licenseConfig.isOpenFileManagerLicensed()) {
				SchedulingController.scheduleVssJob(this.project.getOpenFileManagerTimer());
			}

			//start the initial scheduling
			scheduleJobs();

			//update the status for this point
			updateNextScanStatus();

		} else if (launched) {

			//start the service run task in the executor
			SyncTaskDispatcher.submitLongRunning(new ServiceRunTask(this));

			StatusManager.getInstance().logRunStarted();

			startTime = System.currentTimeMillis();
			timer = new Timer(250, new ElapsedStatusListenerAlt(this));
			timer.start();

			if (scheduled) {
				SchedulingController.scheduleLicenseCheck();

				if (licenseConfig.isOpenFileManagerLicensed()) {
					SchedulingController.scheduleVssJob(this.project.getOpenFileManagerTimer());
				}
			}

		} else {

			stop();
		}
	}

	/**
	 * Stops execution of the specified project, this will stop the
	 * timer thread and stop all threads.
	 */
	public final synchronized void stop() {

        // finished makes updateStatus skip its stop checks until the next start clears it.
        idle = true;
        finished = true;
        paused = false;
        syncing = false;
        realtimeActive = false;
        scheduled = false;

        // Stop the scheduler with Quartz
        JobController.getInstance().reset();
        TaskController.getInstance().reset();
        RetryController.getInstance().reset();
        SchedulingController.getInstance().resetJobs();
        RealTimeController.getInstance().reset();

		//disconnect elephant drive syncer
		if (!licensed && ElephantDriveSyncer.isConnected()) {
			ElephantDriveSyncer.getInstance().disconnect();
		}

        for (FileSynchronizationJob job : project.getFileSynchronizationJobs()) {

            job.isJobEnabled();
        }

        jobExclusions.clear();

        // Mark syncing as complete
        if (timer != null) {
            // The timer is null when stop() runs before any start created one.
            timer.stop();
        }
        paused = false;
        syncing = false;

        releaseResources();

        // A cancelled run is logged even when updateStatus reaches this after all work is done.
        // stopAll logs a completed run instead.
        StatusManager.getInstance().logRunCancelled();
    }

    /**
     * Return reference to common commons VFS file system manager
     *
     * @return File Sysetm Manager
     */
	public final FileSystemManager getFileSystemManager()
    {

        //lazy instantiation of FileSystemManager
		if (fileSystemManager == null) {
			initFileSystem(true);
		}

        return fileSystemManager;

    }
	
	/**
	 *
	 * @return ready
	 */
	public final boolean isReady()
	{
		return ready;
	}

	/**
	 * Called repeatedly to decide whether the run is over. Both controllers' configureCoreTimeout
	 * calls must return true before any retry or stop check runs. With syncingTasks true and
	 * syncingJobs false, the task pool gets false and the job pool gets true. With syncingTasks
	 * false, both get false.
	 */
	public final synchronized void updateStatus(boolean syncingTasks,
                                            boolean syncingJobs,
                                            boolean connectionsComplete) {

        if (TaskController.getInstance().configureCoreTimeout(syncingTasks ? syncingJobs : false)) {

            if (JobController.getInstance().configureCoreTimeout(syncingTasks ? !syncingJobs : false)) {

                //check if retry is needed
                if (RetryController.getInstance().isIdle() && !RetryController.getInstance().hasPendingVss()) {
                    //done executing
                    if (RetryController.getInstance().isLockedQueueEmpty()) {

                        //also check to ensure that we've executed all outstanding connection retries
                        if (RetryController.getInstance().isFailedJobQueueEmpty()) {

                            //if we are finished - don't do any of the following
                            if (!finished) {

								// When failed jobs reach the number of enabled jobs, for example 2
								// failed of 2 enabled, nothing is left to run. The run then stops
								// once connections are complete, whatever realtime or schedules
								// are doing.
								if (RetryController.getInstance().getFailedJobCount() >=
										project.getNumberOfEnabledJobs()) {

                                        //no activity
                                        if (connectionsComplete) {
                                            stop();
                                        }

                                } else if (!realtimeActive && !scheduled && !idle) {

                                    //no activity
                                    if (connectionsComplete) {
                                        stop();
                                    } else {
                                        // Connections still open: stopAll ends the activity but
                                        // keeps the program alive and notifies the stop listener.
                                        // stop() would log the run as cancelled.
                                        stopAll();
                                    }

                                }//end if watchers are not active

                            } //end if not finished

                        } else {

                            //flush any remaining status messages BEFORE - prevents messing with the final text
                            StatusManager.getInstance().flush();

                            //there are still jobs we need to process
                            StatusManager.getInstance().reportText(SyncUtils.getMessages().getMessage("service.status.waitingforfailedconnections"));

                        }

                    } else {
                        //files are still locked since they failed to be transferred
                        //flush any remaining status messages BEFORE - prevents messing with the final text
                        StatusManager.getInstance().flush();

                        StatusManager.getInstance().reportText(SyncUtils.getMessages().getMessage("service.status.waitingforfailedfileoperations"));

                    } //end if locked queue is empty

                    //refresh the status for active watchers or schedules
                    if (realtimeActive) {
                        //update status text to show next real-time event
                        updateNextScanStatus();

                    } else if (scheduled) {

                        //re-schedule the jobs that have finished executing
                        scheduleJobs();

                        // Refreshed after rescheduling, so the next fire time includes the new
                        // triggers.
                        updateNextScanStatus();

                    }

                } else {

                    StatusManager.getInstance().flush();

                    // Retry work still pending: without watchers the open-file tasks are prepared;
                    // with watchers only the status text is refreshed.
                    if (!realtimeActive) {
                        RetryController.getInstance().prepareOpenFileTasks();
                    } else {
                        updateNextScanStatus();
                    }

                }

            }

        } else if (JobController.getInstance().configureCoreTimeout(syncingTasks ? !syncingJobs : false)) {

            //file tasks are still running
            StatusManager.getInstance().reportText(SyncUtils.getMessages().getMessage("service.status.copyingfiles"));
        }

    }

	/**
	 * Initializes all available schedules with the Quartz scheduler
	 */
	private void scheduleJobs() {

		//figure out if we should start scheduled tasks
		for (FileSynchronizationJob job : project.getFileSynchronizationJobs()) {

			//skip disabled jobs and jobs waiting for a retry
			if (!job.isJobEnabled() || RetryController.getInstance().isJobQueued(job)) {
				// Disabled jobs and jobs waiting for a retry are skipped in this pass. Later calls
				// from updateStatus run scheduleJobs again.
				continue;
			}

			//schedule using an internal method
			for (Schedule internalSchedule : project.getScheduleList()) {

				//check if we can do realtime (schedule type 4)
				if (internalSchedule.getScheduleType() == 4 && licenseConfig.isRealTimeLicensed()) {

                    // Jobs with isTrunxSource true never get realtime watching. continue skips
                    // only this schedule, so the job's other schedules are still added.
                    if (job.isTrunxSource()) {
                        log.debug("Ignoring RT for job ["+job.getFileSynchronizationJobName()+"]");
                        continue;
                    }

					// realtimeActive and the job's realtime flag are set only when watching
					// actually started.
					if (RealTimeController.getInstance().startWatching(job)) {
						getJobStatus(job.getFileSynchronizationJobID()).setCurrentStatus(
							SyncUtils.getMessages().getMessage("service.status.watchingdirectories"));

						job.setRealtimeEnabled(true);
						realtimeActive = true;
					}
				}else if (internalSchedule.getScheduleType() != 0) {
                    job.addSchedule(internalSchedule);
                }
			}

			if (job.getScheduleList().size() > 0) {

				//start the job "fire up"
				SchedulingController.scheduleSyncJob(job);;

				List schedules = ScheduleTriggers.createTriggers(job.getScheduleList(), job);
				for (Iterator iter = schedules.iterator(); iter.hasNext();) {
					Trigger newTrigger = (Trigger) iter.next();

					newTrigger.setJobName(job.getFileSynchronizationJobID());
					try {					
						SchedulingController.scheduleTrigger(newTrigger);
					} catch (Exception fe) {

						// A trigger that fails to schedule is logged against the job, and the
						// remaining triggers are still scheduled. realtimeActive is set either
						// way.
						StatusManager.getInstance().logMessage(
								job.getFileSynchronizationJobID(),
								SyncUtils.getMessages().getMessage("service.manager.failedtoschedulejob", fe.getMessage()));

					}

					//mark the engine as active
					realtimeActive = true;
				}
			}//end if schedules exist
		} //end looping through all jobs
	}

	/**
	* Helper method to display next scan time
	*/
	private void updateNextScanStatus() {

		// While VSS work is pending, nothing happens here, including the idle shutdown below.
		if (!RetryController.getInstance().hasPendingVss()) {
			StatusManager.getInstance().flush();

			// Four cases: watchers with a next fire time, a fire time only, watchers only, or
			// neither. Only the last can end activity, and only with both retry queues empty.
			if (RealTimeController.getInstance().hasWatchers() && SchedulingController.getInstance().getNextFireTime() != null) {
				StatusManager.getInstance().reportText(
						SyncUtils.getMessages().getMessage("service.status.nextscanwhilewatching", SchedulingController.getInstance().getNextFireTime().toString()));

			} else if (!RealTimeController.getInstance().hasWatchers() && SchedulingController.getInstance().getNextFireTime() != null) {
				StatusManager.getInstance().reportText(
						SyncUtils.getMessages().getMessage("service.status.nextscan", SchedulingController.getInstance().getNextFireTime().toString()));

			} else if (RealTimeController.getInstance().hasWatchers() && SchedulingController.getInstance().getNextFireTime() == null) {
				StatusManager.getInstance().reportText(
						SyncUtils.getMessages().getMessage("service.status.watchingdirectories"));

			//clean up and release resources IF we no longer have any directories to watch
			} else if (RealTimeController.getInstance().getWatcherCount() < 1 && RetryController.getInstance().isFailedJobQueueEmpty() &&
					RetryController.getInstance().isLockedQueueEmpty()) {

				//check if re-try and all threads are idle
				if (RetryController.getInstance().isIdle()) {
					stopAll();
				} else if (!RetryController.getInstance().hasPendingVss()) {
					RetryController.getInstance().prepareOpenFileTasks();
				}
			}
		}
	}

	/**
	 * Stops execution of the all the activity, including any schedules that are occurring, but leaves the
	 * program alive in order to resume at a later time.
	 */
	private void stopAll() {

        // Unlike stop(), finished stays false and the stop listener is called, so the program
        // stays ready to resume.
        idle = true;
        paused = false;
        finished = false;
        syncing = false;

        // Mark syncing as complete
        timer.stop();

        JobController.getInstance().reset();
        TaskController.getInstance().reset();
        RetryController.getInstance().reset();
        SchedulingController.getInstance().resetJobs();
        RealTimeController.getInstance().reset();

		//disconnect elephant drive syncer
		if (!licensed && ElephantDriveSyncer.isConnected()) {
			ElephantDriveSyncer.getInstance().disconnect();
		}

        jobExclusions.clear();

        releaseResources();

        //update status
        StatusManager.getInstance().logRunCompleted();

        // Called last, after controllers are reset, resources released and completion logged.
        // stop() never calls it.
        if (stopListener != null) {
            stopListener.execute();
        }
    }

	public final boolean isPaused() {
		return paused;
	}

	/**
	 * Pauses execution of the specified project, this will put the
	 * scheduler in standby
	 */
	public final void pause() {
		// Only the Quartz scheduler goes to standby. Jobs already running and realtime watchers
		// are not touched here.
		paused = true;
		SchedulingController.standbyScheduler();
	}

	/**
	 * Resumes execution of the specified project, this will resume the
	 * scheduler
	 */
	public final void resume() {
		paused = false;
		SchedulingController.resumeScheduler();
	}

	public final boolean isSyncing() {
		return syncing;
	}

	public final boolean isFinished() {
		return finished;
	}

	/**
	 * Returns the license config instance for this copy of the engine
	 *
	 * @return LicenseConfig
	 */
	public static JobMonitor getLicenseConfig() {

		if (licenseConfig != null) {
			return licenseConfig;
		}

		// Throws rather than returning null when initialize() has not set a config.
		throw new NullPointerException(SyncUtils.getMessages().getMessage("service.status.invalidlicenseconfig"));
	}

	/**
	 * Returns thread delay
	 *
	 * @return thread delay
	 */
	public final int getThreadDelay() {
		return project.getThreadDelay();
	}

	/**
	 * Returns buffer size
	 *
	 * @return buffer size
	 */
	public final int getBufferSize() {
		return project.getBufferSize();
	}

	/**
	 * Returns retry failed files flag
	 *
	 * @return retry failed files flag
	 */
	public final boolean isRetryFailedFilesEnabled() {
		return project.isRetryFailedFilesEnabled();
	}

	/**
	 * Returns retry failed files count
	 *
	 * @return retry failed files count
	 */
	public final int getRetryFailedFilesCount() {
		return project.getRetryFailedFilesCount();
	}

	/**
	 * Returns retry failed files timeout
	 *
	 * @return retry failed files timeout
	 */
	public final int getRetryFailedFilesTimeoutMs() {
		// Minutes converted to milliseconds in int, for example 5 becomes 300000. Values above
		// 35791 minutes overflow.
		return project.getRetryFailedFilesTimer() * 60 * 1000;
	}

	/**
	 * Returns retry on failed connections flag
	 *
	 * @return retry failed connections flag
	 */
	public final boolean isRetryFailedConnectionsEnabled() {
		return project.isRetryFailedConnectionsEnabled();
	}

	/**
	 * Returns retry failed connections count
	 *
	 * @return retry failed connections count
	 */
	public final int getRetryFailedConnectionsCount() {
		return project.getRetryFailedConnectionsCount();
	}

	/**
	 * Returns retry failed connections timeout in ms
	 *
	 * @return retry failed connections timer
	 */
	public final int getRetryFailedConnectionsTimeoutMs() {
		// Same conversion as getRetryFailedFilesTimeoutMs: minutes to milliseconds in int, so
		// values above 35791 minutes overflow.
		return project.getRetryFailedConnectionsTimer() * 60 * 1000;
	}

	/**
	 * Returns the window file manager option value
	 *
	 * @return Vss option (non-Windows platforms return false)
	 */
	public final boolean isOpenFileManagerOption() {
		return project.isOpenFileManagerOption();
	}

	/**
	 * Returns the elapsed time during the execution of the project
	 *
	 * @return elapsed time
	 */
	public static long getElapsedTime() {
		// Measured from the last start that set startTime. Before any start it is 0, so the result
		// is milliseconds since the epoch.
		return System.currentTimeMillis() - startTime;
	}

	/**
	 * Returns the current project.
	 *
	 * @return current project.
	 */
	public final Project getProject() {
		return project;
	}

	/**
	 * Returns reference to global exclusions filter
	 *
	 * @return FileFilter2 reference
	 */
	public final FileFilter2 getExclusions() {
		return exclusions;
	}

	/**
	 * Returns reference to job specific exclusions filter
     *
     * @param jobId the job name
     * @return job's FileFilter2 reference
	 */
	public final FileFilter2 getJobExclusions(String jobId) {
		// Returns null for an unknown id and for jobs whose exclusions are default.
		return (FileFilter2) jobExclusions.get(jobId);
	}

	/**
	 * Returns reference to job execution status object
     *
     * @param jobId the job name
     * @return job's JobExecutionStatus reference
	 */
	private JobExecutionStatus getJobStatus(String jobId) {

		for (FileSynchronizationJob job : project.getFileSynchronizationJobs()) {
			if (job.getFileSynchronizationJobID().equals(jobId))
				return job.getJobExecutionStatus();
		}

		// Returns null when no job in the current project has this id.
		return null;
	}

	/**
	 * Returns job instance for the Job ID
	 *
	 * @param jobId the job id being searched for
	 * @return FileSynchronizationJob matching the id
	 */
	public final FileSynchronizationJob getJob(String jobId) {
		FileSynchronizationJob currentJob = null;

		for (FileSynchronizationJob job : project.getFileSynchronizationJobs()) {
			if (job.getFileSynchronizationJobID().equals(jobId)) {
				currentJob = job;
				break;
			}
		}

		return currentJob;
	}

	/**
	 *	Static getters for string constants (EngineName, JobName, ClJobName, ProjectName, and ScheduleName)
	 */
	public static String getEngineName() {
		return engineName;
	}

	public static void setEngineName(String engineName) {
		ServiceManager.engineName = engineName;
	}

	public static String getJobName() {
		return jobName;
	}

	public static void setJobName(String jobName) {
		ServiceManager.jobName = jobName;
	}

	public static String getClJobName() {
		return clJobName;
	}

	public static void setClJobName(String clJobName) {
		ServiceManager.clJobName = clJobName;
	}

	public static String getProjectName() {
		return projectName;
	}

	public static void setProjectName(String projectName) {
		ServiceManager.projectName = projectName;
	}

	public static String getScheduleName() {
		return scheduleName;
	}

	public static void setScheduleName(String scheduleName) {
		ServiceManager.scheduleName = scheduleName;
	}

	public static boolean isJobsEnabled() {
		return jobsEnabled;
	}

	public static void setJobsEnabled(boolean jobsEnabled) {
		ServiceManager.jobsEnabled = jobsEnabled;
	}

	public static boolean isDebugEnabled() {
		return debugEnabled;
	}

	public static void enableDebug(boolean debugEnabled) {
		ServiceManager.debugEnabled = true;
	}

	public static boolean isLicensed() {
		return licensed;
	}

	public static void setLicensed(boolean licensed) {
		ServiceManager.licensed = true;
	}

	public static boolean isEnableRealtimeCheck() {
		return enableRealtimeCheck;
	}

	public static void setEnableRealtimeCheck(boolean enableRealtimeCheck) {
		ServiceManager.enableRealtimeCheck = enableRealtimeCheck;
	}

	/**
	 * Return timerDelay.
	 * @return the timerDelay
	 */
	public static int getTimerDelay() {
		return timerDelay;
	}

	/**
	 * The timerDelay is used to set the refresh frequency.
	 * @param timerDelay the timerDelay to set
	 */
	public static void setTimerDelay(int timerDelay) {
		ServiceManager.timerDelay = timerDelay;
	}

	/**
	 * Manual test entry point that runs a single job
	 */
	public static void main(String[] args) {

		//initialize instance
		getInstance().initialize(new DefaultLicenseConfig(), null, true);

		//start logging
		File logDir = new File(new File("."), "Logs");
		if (!logDir.exists()) {
			logDir.mkdirs();
		}

		log = LogFactory.getLog(ServiceManager.class);
		if (log.isDebugEnabled()) {
			log.debug("Application Logging Started...");
		}

		//create executor for bogus job
		JobController.getInstance().createExecutor();

		TaskController.getInstance().createExecutor();

		//create job
		FileSynchronizationJob job = new FileSynchronizationJob();

		VFSPathConfig source = new VFSPathConfig();
		source.setDestinationDirectory("C:\\Testing\\ElephantDriveAAB\\");
		job.setSourcePath(source);

		VFSPathConfig destination = new VFSPathConfig();
		destination.setProtocol("snsOnline");
		destination.setUsername("tester@mail.example");
		destination.setPlaintextPassword("");
		destination.setSelfDecidingPath(true);

		job.addTargetPath(destination);

		// The job is dispatched directly rather than through startJob, so no status reset,
		// exclusion filter or ServiceRunTask applies.
		SyncTaskDispatcher.dispatchJob(job);

		timer = new Timer(250, new NoOpActionListener());
		timer.start();
	}

}
