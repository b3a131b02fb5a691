package com.cybelor.syncengine.events;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CronExpressions {

	private static Log log = LogFactory.getLog(CronExpressions.class);
	private static String SEPARATOR = " ";
	private static String ALL = "*";
	private static String NO_SPECIFIC_VALUE = "?";
	private static String COMMA = ",";

	/**
	 * Builds a Quartz based CRON trigger String
	 * 
	 * @param second
	 * @param minute
	 * @param hour
	 * @param days
	 *            zero based days of the week; none or all seven means every day
	 * @return
	 */
	public static String buildCronExpression(int second, int minute, int hour, int[] days) {
		String cronExpression = "";

		// Quartz order is second, minute, hour, day of month, month, day of week. Day of month
		// must be "?" because day of week is set.
		cronExpression = second + SEPARATOR +
				minute + SEPARATOR +
				hour + SEPARATOR +
				NO_SPECIFIC_VALUE + SEPARATOR +
				ALL + SEPARATOR;
		

		
		// Example: second 0, minute 30, hour 8, days {0,2} gives "0 30 8 ? * 1,3". An empty array
		// or all seven days gives "*".
		if (days.length >= 1 && days.length != 7) {
			// pad by 1 as Java dates are 0 indexed
			int dayToBuild = days[0] + 1;
			cronExpression = cronExpression + dayToBuild;
			
			for (int i = 1; i <= days.length - 1; i++) {
				// pad by 1 as Java dates are 0 indexed
				dayToBuild = days[i] + 1;
				cronExpression = cronExpression + COMMA + dayToBuild;
			}
			
		}
		else {
			cronExpression = cronExpression + ALL;
		}

		if (log.isDebugEnabled()) {
			log.debug(cronExpression);
		}

		return cronExpression;
	}

	/**
	 * Builds a Quartz based CRON trigger String
	 * 
	 * @param seconds
	 * @param minutes
	 * @param hour
	 * @param stepDayOfMonth
	 * @param month
	 * @param year
	 * @return
	 */
	public static String buildCronExpression(int seconds, int minutes, int hour, int stepDayOfMonth, int month,
			int year) {
		String cronExpression = "";
		// Output is "s m h dom month ? year". With a fixed year it fires once, and no field is
		// range-checked here.
		cronExpression = seconds + SEPARATOR +
				minutes + SEPARATOR +
				hour + SEPARATOR +
				stepDayOfMonth + SEPARATOR +
				month + SEPARATOR +
				NO_SPECIFIC_VALUE + SEPARATOR +
				year;

		return cronExpression;
	}

}
