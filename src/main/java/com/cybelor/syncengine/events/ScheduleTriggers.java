/*
 * Turns a job's Schedule entries into Quartz triggers. createTriggers picks a TriggerFactory
 * trigger by schedule type: 0 immediate, 1 once, 2 every N seconds, minutes or hours, 3 on chosen
 * days. It then applies the schedule mode, which sets a start time, a start and end time, or a
 * daily time window registered through SchedulingController.addCalendar. The returned list holds
 * one element per schedule, in order, with null where no trigger was built. canRunWithoutLock
 * separately decides from the same list whether a lock is needed.
 */
package com.cybelor.syncengine.events;

import com.cybelor.syncengine.SyncUtils;
import com.cybelor.syncengine.controller.SchedulingController;
import com.cybelor.syncengine.domain.Schedule;
import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;
import com.cybelor.syncengine.monitor.JobMonitor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.Trigger;
import org.quartz.impl.calendar.DailyCalendar;

public class ScheduleTriggers implements ScheduleType {

	private static Log log = LogFactory.getLog(ScheduleTriggers.class);


	/**
	 * Builds a trigger name from the job ID and the schedule's hash code
	 */
	private static String buildTriggerName(Schedule schedule, FileSynchronizationJob job) {
		// Concatenates the ID with the int hash code, so ID job7 and hash 12345 give job712345.
		// The same name also names the window calendar.
		return job.getFileSynchronizationJobID() + schedule.hashCode();
	}
	
	/**
	 * Creates one trigger per schedule; schedules without a trigger add null
	 */
	public static List createTriggers(List schedules, FileSynchronizationJob job) {

		List triggers = new ArrayList();

		for (Iterator s = schedules.iterator(); s.hasNext();) {
			Schedule scheduledEvent = (Schedule) s.next();
			Trigger trigger = null;
			if (scheduledEvent.getScheduleType() == 0) { // run now
				trigger = TriggerFactory.makeImmediateTrigger(buildTriggerName(scheduledEvent, job));
			} else if (scheduledEvent.getScheduleType() == 1) { // run once
				// Start date plus start-of-day milliseconds plus the raw zone offset, which
				// excludes daylight saving. For example, 0 + 32,400,000 (9h) + 3,600,000 (+1h)
				// gives 36,000,000 ms.
				long runTime = scheduledEvent.getStartDate().getTime()
						+ scheduledEvent.getStartTime()
						+ Calendar.getInstance().get(Calendar.ZONE_OFFSET);
				trigger = TriggerFactory.createTriggerAt(buildTriggerName(scheduledEvent, job), runTime);

			} else if (scheduledEvent.getScheduleType() == 2) { // interval
				// runEveryType 0 means seconds, 1 minutes and 2 hours. Any other value is logged
				// and leaves trigger null.
				if (scheduledEvent.getRunEveryType() == 0) {
					trigger = TriggerFactory.createSecondlyTrigger(buildTriggerName(scheduledEvent, job),
							scheduledEvent.getRunEvery());
				}
				else if (scheduledEvent.getRunEveryType() == 1) {
					trigger = TriggerFactory.createMinutelyTrigger(buildTriggerName(scheduledEvent, job),
							scheduledEvent.getRunEvery());
				}
				else if (scheduledEvent.getRunEveryType() == 2) {
					trigger = TriggerFactory.createHourlyTrigger(buildTriggerName(scheduledEvent, job),
							scheduledEvent.getRunEvery());
				} else {
					log.error(SyncUtils.getMessages().getMessage(
							"service.automation.couldnotdetermineruneverymode",
							scheduledEvent.toString()));
				}
			} else if (scheduledEvent.getScheduleType() == 3) { // daily timer
				// Only the time of day of startTime is used; the selected days are zero-based.
				trigger = TriggerFactory.createDaysTrigger(buildTriggerName(scheduledEvent, job),
						scheduledEvent.getStartTime(),
						scheduledEvent.getDaysSelected());
			} else if ((scheduledEvent.getScheduleType() == 4) ||
					(scheduledEvent.getScheduleType() == 5) ||
					(scheduledEvent.getScheduleType() == 6) ||
					(scheduledEvent.getScheduleType() == 7)) {
				// no trigger for these types
			} else {
				log.error(SyncUtils.getMessages().getMessage("service.automation.couldnotdeterminetrigger", scheduledEvent.toString()));
			}

			if (trigger != null) {
				// This replaces the start time the factory set, such as one interval from now for
				// interval triggers.
				if (scheduledEvent.getScheduleMode() == 1) { // start date/time
					trigger.setStartTime(new Date(scheduledEvent.getStartDate().getTime()
							+ scheduledEvent.getStartTime()
							+ Calendar.getInstance().get(Calendar.ZONE_OFFSET)));

				} else if (scheduledEvent.getScheduleMode() == 2) { // date range
					trigger.setStartTime(new Date(scheduledEvent.getStartDate().getTime()
							+ scheduledEvent.getStartTime()
							+ Calendar.getInstance().get(Calendar.ZONE_OFFSET)));
					trigger.setEndTime(new Date(scheduledEvent.getEndDate().getTime()
							+ scheduledEvent.getEndTime()
							+ Calendar.getInstance().get(Calendar.ZONE_OFFSET)));
				} else if (scheduledEvent.getScheduleMode() == 3) { // time range

					// DailyCalendar excludes its range, so start 08:00 to end 17:00 is inverted to
					// allow only 08:00–17:00. With start 22:00 and end 06:00, the range
					// 06:00–22:00 is excluded, leaving the overnight window.
					DailyCalendar cal = null;

					if (scheduledEvent.getStartTime() > scheduledEvent.getEndTime()) {
						cal = new DailyCalendar(scheduledEvent.getEndTime(), scheduledEvent.getStartTime());
					}

					else {
						cal = new DailyCalendar(scheduledEvent.getStartTime(), scheduledEvent.getEndTime());
						cal.setInvertTimeRange(true);

					}

					// Saved under the trigger name to keep it unique per job and schedule
					SchedulingController.addCalendar(buildTriggerName(scheduledEvent, job), cal);

					trigger.setCalendarName(buildTriggerName(scheduledEvent, job));

				}
				// Setting both groups makes the trigger find its job in the same group that
				// SchedulingController uses for every lookup.
				trigger.setJobGroup("SAVENSYNC_JOBS");
				trigger.setGroup("SAVENSYNC_JOBS");
			}
			// null is added too, so the list stays aligned with schedules.
			triggers.add(trigger);
		}
		return triggers;
	}	

	/**
	 * Type 0 entries are skipped, so an empty or all-run-now list returns true. Otherwise the
	 * result is true only if the first other entry is type 4 and the monitor is not real-time
	 * licensed. For example, types [0,4] unlicensed give true, and [0,2] give false.
	 */
	public static boolean canRunWithoutLock(List schedules, JobMonitor monitor) {
		boolean notRealTime = true;
		for (Iterator s = schedules.iterator(); s.hasNext();) {
			Schedule scheduledEvent = (Schedule) s.next();
			if (scheduledEvent.getScheduleType() == 0) {
				continue;
			}
			// only the first schedule that is not "run now" decides
			if (scheduledEvent.getScheduleType() != 4 || monitor.isRealTimeLicensed()) {
				notRealTime = false;
			}
			break;

		}
		return notRealTime;
	}
}
