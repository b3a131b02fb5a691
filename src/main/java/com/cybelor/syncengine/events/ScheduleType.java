/*
 * Shared constants for the scheduling classes that implement it: display labels for the schedule
 * types, read from the message bundle when the interface initialises. SyncUtils.getMessages() must
 * therefore work by the time any of these classes first reads a label.
 */
package com.cybelor.syncengine.events;

import com.cybelor.syncengine.SyncUtils;

/**
 * Interface for property values
 */
public interface ScheduleType {
	public static final String RUN_NOW = SyncUtils.getMessages().getMessage("project.schedule.type.runnow");
	public static final String RUN_ONCE = SyncUtils.getMessages().getMessage("project.schedule.type.runonce");
	public static final String INTERVAL = SyncUtils.getMessages().getMessage("project.schedule.type.interval");
	public static final String DAILY_TIMER = SyncUtils.getMessages().getMessage("project.schedule.type.dailytimer");
	public static final String REALTIME = SyncUtils.getMessages().getMessage("project.schedule.type.realtime");
	
	static final boolean ready = checkReady();
	
	
	static boolean checkReady() {
		int day[] = new int[] { 0,1,2,3,4,5,6 };
		return true;
	}
	
	
}
