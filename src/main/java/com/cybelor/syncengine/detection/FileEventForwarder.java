package com.cybelor.syncengine.detection;

import com.teamdev.filewatch.FileEvent;
import com.teamdev.filewatch.FileEventsListener;

/**
 * This class is responsible for taking external File events and putting them
 * into the processor's queue.
 * 
 * 
 */
final class FileEventForwarder implements FileEventsListener {

	/**
	 * Reference to the service this object is part of.
	 */
	private PortableFileWatchService service;

	/**
	 * Constructor
	 * 
	 * @param aService
	 */
	FileEventForwarder(PortableFileWatchService aService) {

		service = aService;
	}

	/**
	 * Method responds to added messages from FileWatcher.
	 * 
	 * @param aTrigger
	 */
	public final void fileAdded(FileEvent.Added aTrigger) {

		// Each callback wraps its event in a new PendingFileEvent tagged with the kind matching
		// the callback.
		PendingFileEvent pndng = new PendingFileEvent(aTrigger, FileEventKind.FILE_ADDED);
		// Only queues the event; replication happens on the processor's own thread.
		service.processor.enqueue(pndng);
	}

	/**
	 * Method responds to fileChanged messages from FileWatcher
	 * 
	 * @param aTrigger
	 */
	public final void fileChanged(FileEvent.Changed aTrigger) {

		PendingFileEvent pndng = new PendingFileEvent(aTrigger, FileEventKind.FILE_MODIFIED);

		service.processor.enqueue(pndng);

	}

	/**
	 * Method respond to fileDeleted messages from FileWatcher
	 * 
	 * @param aTrigger
	 */
	public final void fileDeleted(FileEvent.Deleted aTrigger) {

		PendingFileEvent pndng = new PendingFileEvent(aTrigger, FileEventKind.FILE_REMOVED);

		service.processor.enqueue(pndng);

	}

	/**
	 * Method responds to fileRenamed messages from FileWatcher
	 * 
	 * @param aTrigger
	 */
	public final void fileRenamed(FileEvent.Renamed aTrigger) {

		// The processor casts renamed events back to FileEvent.Renamed, so this kind must only
		// wrap Renamed events.
		PendingFileEvent pndng = new PendingFileEvent(aTrigger, FileEventKind.FILE_RENAMED);

		service.processor.enqueue(pndng);

	}
}
