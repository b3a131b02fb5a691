package com.cybelor.syncengine.detection;

import com.teamdev.filewatch.FileEvent;

/**
 * Pairs a FileEvent with its kind; instances of this class are placed in the
 * processor's queue.
 * 
 * 
 */
public final class PendingFileEvent {

	/**
	 * The FileEvent from the File Watcher.
	 */
	private FileEvent event = null;

	/**
	 * The Type of the FileEvent.
	 */
	private FileEventKind type;

	/**
	 * Constructor.
	 * 
	 * @param aEvent
	 */
	public PendingFileEvent(FileEvent aEvent, FileEventKind aType) {

		// The kind is carried separately because the processor branches on it rather than on the
		// event class.
		event = aEvent;
		type = aType;
	}

	/**
	 * Returns the FileEvent that represents the change in the file system.
	 * 
	 * @return
	 */
	public final FileEvent getEvent() {

		return this.event;
	}

	/**
	 * Returns the kind of the FileEvent.
	 * 
	 * @return
	 */
	public final FileEventKind getType() {

		return this.type;
	}
}
