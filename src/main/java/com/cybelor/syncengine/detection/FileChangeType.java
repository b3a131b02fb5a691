package com.cybelor.syncengine.detection;

/**
 * Enumerated values representing the types of changes that can be made to the
 * file system.
 * 
 * 
 */

public enum FileChangeType {

	/**
	 * The processors map each FileEventKind or Win32 action code onto one of these.
	 */
	FILE_ADDED, FILE_MODIFIED, FILE_REMOVED, FILE_RENAMED;
}
