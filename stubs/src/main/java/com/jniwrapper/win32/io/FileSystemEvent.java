// Stand-in for WinPack's FileSystemEvent: action 1 added, 2 removed, 3 modified, 4 renamed.
package com.jniwrapper.win32.io;

public interface FileSystemEvent {
	interface FileInfo {
		String getFileName();
	}

	int getAction();

	FileInfo getFileInfo();

	FileInfo getOldFileInfo();
}
