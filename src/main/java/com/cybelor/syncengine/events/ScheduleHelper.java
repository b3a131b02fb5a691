package com.cybelor.syncengine.events;

import com.cybelor.syncengine.ServiceManager;
import com.cybelor.syncengine.SyncUtils;
import com.cybelor.syncengine.domain.Schedule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Performs functions that maps this application supported scheduling engine
 */
public final class ScheduleHelper implements ScheduleType {

	/**
	 * Keys are schedule type codes 0 to 4. The map is public and can be changed by any caller.
	 */
	public static Map SCHEDULE_MODE_LABELS;
	
	static {
		Map labels = new HashMap();
		labels.put(0, RUN_NOW);
		labels.put(1, RUN_ONCE);
		labels.put(2, INTERVAL);
		labels.put(3, DAILY_TIMER);
		labels.put(4, REALTIME);
		
		SCHEDULE_MODE_LABELS = labels;

		Map scheduleModeNames = new HashMap();
		scheduleModeNames.put(0, "Default");
		scheduleModeNames.put(1, "Start Date/Time");
		scheduleModeNames.put(2, "Use Date Range");
		scheduleModeNames.put(3, "Use Time Range");
	}
	

	/**
	 * @param dateToTruncate
	 *            a date that we want to trim of non-day related data
	 * @return the same date at midnight
	 */
	public static Date truncateToDay(Date dateToTruncate) {
		// A calendar built from year, month and day alone is at midnight in the default time zone.
		java.util.GregorianCalendar tempCal = new java.util.GregorianCalendar();
		tempCal.clear();
		tempCal.setTime(dateToTruncate);
		int year = tempCal.get(Calendar.YEAR);
		int month = tempCal.get(Calendar.MONTH);
		int day = tempCal.get(Calendar.DAY_OF_MONTH);
		tempCal = new GregorianCalendar(year, month, day);
		return tempCal.getTime();
	}

	/**
	 * @param dateToCheck
	 *            a date whose time of day is kept
	 * @param minuteOffset
	 *            minutes to add to the time of day
	 * @return a date as a '1970 based date'
	 */
	public static Date atTimeOfDay(Date dateToCheck, int minuteOffset) {
		java.util.GregorianCalendar tempCal = new java.util.GregorianCalendar();
		tempCal.clear();
		tempCal.setTime(dateToCheck);
		// HOUR is 0 to 11, so adding 12 for PM gives 0 to 23, the same as HOUR_OF_DAY.
		int hours = tempCal.get(Calendar.AM_PM) == Calendar.AM ? tempCal.get(Calendar.HOUR)
				:
				tempCal.get(Calendar.HOUR) + 12;
		// The calendar is lenient, so minutes past 59 roll into the hour. For example, 14:50 with
		// an offset of 20 gives 15:10 on 1 January 1970, so only the time of day is compared.
		int min = tempCal.get(Calendar.MINUTE) + minuteOffset;
		int sec = tempCal.get(Calendar.SECOND);
		tempCal = new GregorianCalendar(1970, 0, 1, hours, min, sec);
		return tempCal.getTime();
	}
	

	
	/**
	 * Returns an empty string when there is no conflict, otherwise an HTML message listing every
	 * conflict.
	 */
	public static String validateSchedule(Schedule scheduleToCheck) {
		List conflictList = new ArrayList();

		Calendar cal = Calendar.getInstance();

		if (scheduleToCheck.getScheduleType() == 1 && scheduleToCheck.getStartDate() != null) {
			// has start date, make sure new start date is after right now
			long timeOffset = cal.get(Calendar.ZONE_OFFSET);
			long newDateTime = scheduleToCheck.getStartDate().getTime() + scheduleToCheck.getStartTime() + timeOffset;

			long scheduleTimeDiff = newDateTime - System.currentTimeMillis();
			// A start time equal to now counts as in the past.
			if (scheduleTimeDiff <= 0) {
				conflictList
						.add(SyncUtils.getMessages().getMessage("service.schedule.conflicts.oldstartdate", ServiceManager.getScheduleName().toLowerCase()));
			}
		}

		// Mode 2 requires both start and end dates to be non-null; neither is checked here.
		if (scheduleToCheck.getScheduleMode() == 2) {
			// check the end date is after the start date

			long timeOffset = cal.get(Calendar.ZONE_OFFSET);
			long newStartDateTime = scheduleToCheck.getStartDate().getTime() + scheduleToCheck.getStartTime() + timeOffset;
			long newEndDateTime = scheduleToCheck.getEndDate().getTime() + scheduleToCheck.getEndTime() + timeOffset;

			long timeDiff = newEndDateTime - newStartDateTime;
			// if the end date happens first, then error

			if (timeDiff <= 0) {
				conflictList.add(SyncUtils.getMessages().getMessage("service.schedule.conflicts.enddatebeforestart", ServiceManager.getScheduleName().toLowerCase()));
			}
		}
		if (conflictList.size() > 0) {
			StringBuilder msg = new StringBuilder();
			msg.append("<HTML>");
			msg.append("<b>")
					.append(SyncUtils.getMessages().getMessage("service.schedule.conflicts.hasconflicts", ServiceManager.getScheduleName()))
					.append("</b>");
			msg.append("<br>").append(SyncUtils.getMessages().getMessage("service.schedule.conflicts.seebelow")).append("<br>");
			for (Iterator c = conflictList.iterator(); c.hasNext();) {
				msg.append("<br>-" + c.next());
			}
			msg.append("</html>");
			return msg.toString();
		}
		return "";
	}

}
