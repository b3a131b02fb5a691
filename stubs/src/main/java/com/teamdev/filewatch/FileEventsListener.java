// Stand-in for JxFileWatcher's FileEventsListener.
package com.teamdev.filewatch;

public interface FileEventsListener {
	void fileAdded(FileEvent.Added event);

	void fileChanged(FileEvent.Changed event);

	void fileDeleted(FileEvent.Deleted event);

	void fileRenamed(FileEvent.Renamed event);
}
