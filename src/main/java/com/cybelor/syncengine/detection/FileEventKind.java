package com.cybelor.syncengine.detection;

/**
 * Enumerated values representing the type of file changes that can be made to
 * the file system.
 * 
 * 
 */

public enum FileEventKind {

	/**
	 * The kind of watcher callback. It has the same names as FileChangeType and is mapped to it
	 * branch by branch.
	 */
	FILE_ADDED, FILE_MODIFIED, FILE_REMOVED, FILE_RENAMED;
	
}
