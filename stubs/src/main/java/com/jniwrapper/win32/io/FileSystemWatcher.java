// Stand-in for WinPack's FileSystemWatcher (Windows only): the native library never loads, so it cannot be made.
package com.jniwrapper.win32.io;

import com.jniwrapper.Library;

public class FileSystemWatcher {
	public FileSystemWatcher(String path, boolean watchSubtree) {
		new Library("kernel32", (byte) 0).load();
	}

	public void addFileSystemListener(FileSystemEventListener listener) {
	}

	public void start() {
	}

	public void stop() {
	}
}
