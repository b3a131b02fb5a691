package com.cybelor.syncengine.detection;

/**
 * Represents a detected File Change.
 * 
 * 
 */
public final class FileChange {

	private FileChangeType type;

	private String path;

	/**
	 * Empty, never null, until a rename supplies the previous path.
	 */
	private String oldPath = "";

	public FileChange(FileChangeType aType, String aPath) {

		type = aType;

		path = aPath;

	}

	/**
	 * Returns the specific type of change that was observed.
	 * 
	 * @return
	 */
	public final FileChangeType getType() {

		return type;
	}

	/**
	 * Sets the type of FileChange.
	 * 
	 * @param aType
	 */
	public final void setType(FileChangeType aType) {

		type = aType;
	}

	/**
	 * Returns the path of the file change.
	 * 
	 * @return
	 */
	public final String getPath() {

		return path;
	}

	public final String getOldPath() {
		return oldPath;
	}

	public final void setOldPath(String aOldPath) {
		oldPath = aOldPath;
	}

}
