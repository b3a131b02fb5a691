/*
 * Shared license-limit texts; each evaluates to a string such as "Max number of jobs per Project".
 */
package com.cybelor.savensync.licensing;

/**
 * Description strings for license limits.
 */
public interface LicenseStrings {
	String JOBS_LIMIT_DESCRIPTION = "Max number of " + "Job".toLowerCase() + "s per " + "Project";
	String SCHEDULES_LIMIT_DESCRIPTION = "Max number of " + "Schedule".toLowerCase() + "s per " + "Project";
}
