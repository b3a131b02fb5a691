// Stand-in for WinPack's FileSystemEventListener.
package com.jniwrapper.win32.io;

public interface FileSystemEventListener {
	void handle(FileSystemEvent event);
}
