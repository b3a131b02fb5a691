package com.cybelor.syncengine.events;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.CronTrigger;
import org.quartz.Trigger;
import org.quartz.TriggerUtils;

public class TriggerFactory implements ScheduleType {

	private static Log log = LogFactory.getLog(TriggerFactory.class);

	/**
	 * Builds a trigger that fires once, immediately
	 * 
	 * @param name
	 *            identifier for the trigger
	 * @return
	 */
	public static Trigger makeImmediateTrigger(String name) {
		// Repeat count 0 and interval 0 mean one firing, as soon as the trigger is scheduled.
		Trigger trigger = TriggerUtils.makeImmediateTrigger(0, 0L);
		trigger.setName(name);
		return trigger;
	}

	/**
	 * Returns null when the expression fails to parse. That null is passed on to the caller.
	 */
	private static Trigger createCronTrigger(String name, int seconds, int minutes, int hour, int startDayOfMonth,
			int month, int year) {
		CronTrigger trigger = null;
		try {
			String cronExpression = CronExpressions.buildCronExpression(seconds,
					minutes,
					hour,
					startDayOfMonth,
					month,
					year);
			trigger = new CronTrigger(name, "SAVENSYNC_JOBS", cronExpression);
		} catch (ParseException e) {
			log.error(e);
		}
		return trigger;
	}

	/**
	 * Creates a trigger that runs at the specified time
	 * 
	 * @param name
	 *            the name of this event
	 * @param runTimeInMs
	 *            The time to run in milliseconds
	 * @return
	 */
	public static Trigger createTriggerAt(String name, long runTimeInMs) {
		// Fields are read in the default time zone. Month gets one added because Quartz months run
		// 1 to 12.
		Calendar runTime = Calendar.getInstance();
		runTime.setTimeInMillis(runTimeInMs);
		return createCronTrigger(name,
				runTime.get(Calendar.SECOND),
				runTime.get(Calendar.MINUTE),
				runTime.get(Calendar.HOUR_OF_DAY),
				runTime.get(Calendar.DAY_OF_MONTH),
				runTime.get(Calendar.MONTH) + 1, // Java dates are 0 indexed,
				runTime.get(Calendar.YEAR));
	}

	/**
	 * Creates a trigger that fires every second
	 * 
	 * @param name
	 *            the name of this event
	 * @param secondsInterval
	 *            interval to repeat every second, in seconds
	 * @return
	 */
	public static Trigger createSecondlyTrigger(String name, int secondsInterval) {
		Trigger trigger = TriggerUtils.makeSecondlyTrigger(secondsInterval);
		// The first firing is one interval from now, not immediate. The product is int arithmetic,
		// so intervals must stay below 2,147,483 seconds.
		trigger.setStartTime(new Date(System.currentTimeMillis() + (secondsInterval * 1000)));
		trigger.setName(name);
		return trigger;
	}

	/**
	 * Creates a trigger that fires every minute
	 * 
	 * @param name
	 *            the name of this event
	 * @param minutesInterval
	 *            interval to repeat every minute, in minutes
	 * @return
	 */
	public static Trigger createMinutelyTrigger(String name, int minutesInterval) {
		Trigger trigger = TriggerUtils.makeMinutelyTrigger(minutesInterval);
		// int arithmetic: 35,791 minutes is the largest interval that does not overflow.
		trigger.setStartTime(new Date(System.currentTimeMillis() + (minutesInterval * 60000)));
		trigger.setName(name);
		return trigger;
	}

	/**
	 * Creates a trigger that fires every hour
	 * 
	 * @param name
	 *            the name of this event
	 * @param hoursInterval
	 *            interval to repeat every hour, in hours
	 * @return
	 */
	public static Trigger createHourlyTrigger(String name, int hoursInterval) {
		Trigger trigger = TriggerUtils.makeHourlyTrigger(hoursInterval);
		// int arithmetic: 596 hours is the largest interval that does not overflow.
		trigger.setStartTime(new Date(System.currentTimeMillis() + (hoursInterval * 3600000)));
		trigger.setName(name);
		return trigger;
	}

	/**
	 * Same as the other cron builder: a parse failure yields null.
	 */
	private static Trigger createCronTrigger(String name, int seconds, int minutes, int hour, int[] selectedDays) {
		CronTrigger trigger = null;
		try {
			String cronExpression = CronExpressions.buildCronExpression(seconds,
					minutes,
					hour,
					selectedDays);

			
			trigger = new CronTrigger(name, "SAVENSYNC_JOBS", cronExpression);
		} catch (ParseException e) {
			log.error(e);
		}
		return trigger;
	}

	/**
	 * Creates a cron trigger that runs on specific days
	 * 
	 * @param name
	 * @param runTimeInMs
	 * @param selectedDays
	 * @return
	 */
	public static Trigger createDaysTrigger(String name, long runTimeInMs, int[] selectedDays) {
		// Only the time of day of runTimeInMs is used. The date part is ignored, so any day's
		// millis at 08:30 give the same trigger.
		Calendar runTime = Calendar.getInstance();
		runTime.setTimeInMillis(runTimeInMs);
		return createCronTrigger(name,
				runTime.get(Calendar.SECOND),
				runTime.get(Calendar.MINUTE),
				runTime.get(Calendar.HOUR_OF_DAY),
				selectedDays);
	}
}
