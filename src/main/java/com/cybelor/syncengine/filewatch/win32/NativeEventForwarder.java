package com.cybelor.syncengine.filewatch.win32;

import com.jniwrapper.win32.io.FileSystemEvent;
import com.jniwrapper.win32.io.FileSystemEventListener;

import java.util.concurrent.BlockingQueue;

/**
 * This class is responsible for taking external File events and putting them
 * into the processor's queue.
 * 
 * 
 */
final class NativeEventForwarder implements FileSystemEventListener {
		

	/**
	 * Reference to the service this object is part of.
	 */
	private NativeFileWatchService watcher;

	/**
	 * Constructor
	 * 
	 * @param aWatcher
	 */
	NativeEventForwarder(NativeFileWatchService aWatcher) {

		watcher = aWatcher;
	}
	
	
	

	/**
	 * Only queues the raw event; all processing happens on the processor thread.
	 */
	public final void handle(FileSystemEvent aFileSystemEvent) {

		FileSystemEvent pndng = aFileSystemEvent;

		Object aEntry = pndng;

        // Writes straight into the processor's queue. The duplicate check relies on
        // FileSystemEvent's equals().
        BlockingQueue queue = watcher.processor.queue;
		if (!queue.contains(aEntry)) {

			queue.add(aEntry);

		} 

	}
	

	

}
