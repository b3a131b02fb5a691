// Stand-in for JxFileWatcher's FileWatcher: watches a folder (and, with Subtree, every folder below it) through
// java.nio.file.WatchService and tells its listeners what was added, changed or deleted; a rename arrives as a
// deletion and an addition.
package com.teamdev.filewatch;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.ClosedWatchServiceException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FileWatcher implements Runnable {
	private final File folder;
	private Set options = new HashSet();
	private final List<FileEventsListener> listeners = new CopyOnWriteArrayList<FileEventsListener>();
	private final Map<WatchKey, Path> folders = new ConcurrentHashMap<WatchKey, Path>();
	private WatchService service;

	private FileWatcher(File folder) {
		this.folder = folder;
	}

	public static FileWatcher create(File folder) {
		return new FileWatcher(folder);
	}

	public void setOptions(Set options) {
		this.options = options;
	}

	public void addListener(FileEventsListener listener) {
		listeners.add(listener);
	}

	public void start() {
		try {
			service = folder.toPath().getFileSystem().newWatchService();
			register(folder.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		Thread thread = new Thread(this, "FileWatcher " + folder);
		thread.setDaemon(true);
		thread.start();
	}

	public void stop() {
		try {
			service.close();
		} catch (IOException e) {
			// the service is closed either way
		}
	}

	private void register(Path dir) throws IOException {
		folders.put(dir.register(service, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_DELETE,
				StandardWatchEventKinds.ENTRY_MODIFY), dir);
		if (options.contains(WatchingAttributes.Subtree)) {
			try (DirectoryStream<Path> children = Files.newDirectoryStream(dir, Files::isDirectory)) {
				for (Path child : children) {
					register(child);
				}
			}
		}
	}

	public void run() {
		try {
			while (true) {
				WatchKey key = service.take();
				Path dir = folders.get(key);
				for (WatchEvent<?> event : key.pollEvents()) {
					if (dir == null || event.kind() == StandardWatchEventKinds.OVERFLOW) {
						continue;
					}
					File file = dir.resolve((Path) event.context()).toFile();
					if (event.kind() == StandardWatchEventKinds.ENTRY_CREATE) {
						if (file.isDirectory() && options.contains(WatchingAttributes.Subtree)) {
							try {
								register(file.toPath());
							} catch (IOException e) {
								// the folder went away again
							}
						}
						for (FileEventsListener listener : listeners) {
							listener.fileAdded(new FileEvent.Added(file));
						}
					} else if (event.kind() == StandardWatchEventKinds.ENTRY_DELETE) {
						for (FileEventsListener listener : listeners) {
							listener.fileDeleted(new FileEvent.Deleted(file));
						}
					} else if (options.contains(WatchingAttributes.ModifiedDate)) {
						for (FileEventsListener listener : listeners) {
							listener.fileChanged(new FileEvent.Changed(file));
						}
					}
				}
				if (!key.reset()) {
					folders.remove(key);
				}
			}
		} catch (InterruptedException | ClosedWatchServiceException e) {
			// stopped
		}
	}
}
