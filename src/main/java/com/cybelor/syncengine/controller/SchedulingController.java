/*
 * Wraps one Quartz scheduler, taken from the default factory when the class initialises, behind
 * static methods. These methods register synchronization jobs, schedule the license and open-file
 * check jobs, attach triggers and calendars, and report upcoming fire times. Every job and lookup
 * uses the same group name, so resetJobs and the fire-time queries see exactly what the schedule
 * methods added. Most methods log a SchedulerException and carry on, but scheduleTrigger passes it
 * to the caller.
 */
package com.cybelor.syncengine.controller;

import com.cybelor.syncengine.SyncUtils;
import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;
import com.cybelor.syncengine.events.FileSynchronizationJobRunner;
import com.cybelor.syncengine.events.LicenseComplianceJob;
import com.cybelor.syncengine.events.OfmCheckJob;
import com.cybelor.syncengine.events.ScheduleType;
import com.cybelor.syncengine.events.TriggerFactory;

import java.util.Date;
import java.util.TreeSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.Calendar;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Class interacts with Quartz to schedule jobs
 */
public class SchedulingController implements ScheduleType {

	private static Log log = LogFactory.getLog(SchedulingController.class);
	/**
	 * Creating INSTANCE runs the constructor, which fills scheduler. log is declared first because
	 * the constructor's catch block uses it, and scheduler has no initializer, so the assigned
	 * value is not overwritten afterwards.
	 */
	private static SchedulingController INSTANCE = new SchedulingController();
	private static Scheduler scheduler;

	private SchedulingController() {
		try {
			scheduler = StdSchedulerFactory.getDefaultScheduler();
		} catch (SchedulerException e) {
			log.error(e);
		}

	}

	public static SchedulingController getInstance() {
		return INSTANCE;
	}

	/**
	 * Refusing clones keeps INSTANCE the only controller.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	/**
	 * On failure it logs and re-fetches the default scheduler into the field, but does not try to
	 * start it again.
	 */
	public static void startScheduler() {
		try {
			scheduler.start();
		} catch (SchedulerException e) {
			log.error(e);
			try {
				scheduler = StdSchedulerFactory.getDefaultScheduler();
			} catch (SchedulerException e1) {
				log.error(e1);
			}
		}
	}

	/**
	 * Standby stops triggers from firing until resumeScheduler or startScheduler calls start
	 * again.
	 */
	public static void standbyScheduler() {
		try {
			scheduler.standby();
		} catch (SchedulerException e) {
			log.error(e);
		}
	}

	public static void resumeScheduler() {
		try {
			scheduler.start();
		} catch (SchedulerException e) {
			log.error(e);
		}
	}

	/**
	 * Clears the jobs for this scheduler group
	 */
	public final void resetJobs() {
		if (log.isDebugEnabled()) {
			log.debug(SyncUtils.getMessages().getMessage("service.schedulingcontroller.resetting"));
		}
		try {
			// Deleting a job in Quartz also removes its triggers, so this clears every schedule in
			// the group.
			String[] jobNames = scheduler.getJobNames("SAVENSYNC_JOBS");

			for (int x = 0; x <= jobNames.length - 1; x++) {
				scheduler.deleteJob(jobNames[x], "SAVENSYNC_JOBS");
			}
		} catch (SchedulerException e) {
			log.error(e);
		}
		// Starting afterwards leaves the scheduler running even if it was in standby before the
		// reset.
		startScheduler();
	}

	public static void scheduleSyncJob(FileSynchronizationJob job) {
		// The job is keyed by the sync job's ID and carried in the data map under "JOB", where
		// FileSynchronizationJobRunner reads it. Durability is needed because Quartz rejects a
		// non-durable job added without a trigger. The replace flag overwrites an existing job
		// with that ID.
		JobDetail jobDetail = new JobDetail(job.getFileSynchronizationJobID(),
				"SAVENSYNC_JOBS",
				FileSynchronizationJobRunner.class);
		JobDataMap jdm = jobDetail.getJobDataMap();
		jdm.put("JOB", job);
		jobDetail.setDurability(true);

		try {
			scheduler.addJob(jobDetail, true);
		} catch (SchedulerException e) {
			log.error(e);
		}
	}

	public static void scheduleLicenseCheck() {
		JobDetail jobDetail = new JobDetail("LicenseComplianceJob",
				"SAVENSYNC_JOBS",
				LicenseComplianceJob.class);

		// create a new trigger for this job and set up a repeating rule
		try {
			// With an interval of 1, the first firing is one hour from now.
			scheduler.scheduleJob(jobDetail,
					TriggerFactory.createHourlyTrigger("LicenseComplianceHourlyTrigger", 1));
		} catch (SchedulerException e) {
			log.error(e);
		}
	}

	public static void scheduleVssJob(int intervalInMinutes) {
		JobDetail jobDetail = new JobDetail("VSSJob",
				"SAVENSYNC_JOBS",
				OfmCheckJob.class);

		// create a new trigger for this job and set up a repeating rule
		try {
			// The first check runs one interval after scheduling, then repeats every
			// intervalInMinutes minutes.
			scheduler.scheduleJob(jobDetail,
					TriggerFactory.createMinutelyTrigger("VSSIntervalTrigger", intervalInMinutes));
		} catch (SchedulerException e) {
			log.error(e);
		}
	}

	/**
	 * The trigger must already name its job and job group, as ScheduleTriggers.createTriggers sets
	 * them.
	 */
	public static void scheduleTrigger(Trigger trigger) throws SchedulerException {
		scheduler.scheduleJob(trigger);
	}

	/**
	 * @param name
	 *            the name you want to call this calendar
	 * @param calendar
	 *            the calendar to register under that name
	 */
	public static void addCalendar(String name, org.quartz.Calendar calendar) {

		// Both flags true replace any calendar of that name and update triggers already using it.
		try {
			// tell the scheduler to blow away anything it already has
			scheduler.addCalendar(name, calendar, true, true);
		} catch (SchedulerException e) {
			log.error(e);
		}

	}

	/**
	 * Each trigger's next fire time goes into a TreeSet, which orders dates, so first() is the
	 * earliest; for fires at 10:00 and 09:30 it returns 09:30. Adding null to a TreeSet throws
	 * NullPointerException, so triggers with no next fire time are skipped. The result is null
	 * when none remain.
	 */
	public static Date getNextFireTimeForJob(String jobName) {
		TreeSet set = new TreeSet();
		Trigger[] triggers = null;
		try {
			triggers = scheduler.getTriggersOfJob(jobName, "SAVENSYNC_JOBS");
		} catch (SchedulerException e1) {
			e1.printStackTrace();
		}

		if (triggers != null) {
			for (Trigger trigger : triggers) {
				try {
					set.add(trigger.getNextFireTime());
				} catch (NullPointerException e) {
				}
			}

		}
		if (set.size() > 0) {
			return (Date) set.first();
		}
		return null;
	}

	private static Date earliestFireTime(String[] triggers) {
		TreeSet set = new TreeSet();
		for (String tName : triggers) {
			try {
				// getTrigger returns null for a name that no longer exists, and the resulting
				// NullPointerException is caught so that name is skipped.
				set.add(scheduler.getTrigger(tName, "SAVENSYNC_JOBS").getNextFireTime());
			} catch (SchedulerException e) {
				log.error(e);
			} catch (NullPointerException e) {
			}
		}
		if (set.size() > 0) {
			return (Date) set.first();
		}

		return null;
	}

	/**
	 * Earliest next fire time across all triggers in the group, or null when none is scheduled.
	 */
	public final Date getNextFireTime() {
		try {
			return earliestFireTime(scheduler.getTriggerNames("SAVENSYNC_JOBS"));
		} catch (SchedulerException e) {
			log.error(e);
		}
		return null;
	}
}
