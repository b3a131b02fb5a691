package com.cybelor.syncengine.detection;

/**
 * An interface for dealing with FileSystemWatchers.
 * 
 */
public interface FileWatchService {

	/**
	 * Start the Service. Will commence delivering events to the listeners.
	 */
	abstract void startWatching();

	/**
	 * Stops the Service. Will cease delivering events to the listeners.
	 */
	abstract void stop();
}
