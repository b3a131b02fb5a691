/*
 * Fixed set of file attributes, from read-only and hidden to directory and normal.
 */
package com.cybelor.syncengine.fileattr;

public enum FileAttribute {
	READ_ONLY,
	HIDDEN,
	SYSTEM,
	ARCHIVE,
	DIRECTORY,
	NORMAL
}
