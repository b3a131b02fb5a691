// Stand-in for WinPack's FileSystem (Windows only): the native library never loads here.
package com.jniwrapper.win32.io;

import com.jniwrapper.Library;

import java.io.File;

public class FileSystem {
	public enum DriveType {
		REMOTE
	}

	public static DriveType getDriveType(File drive) {
		new Library("kernel32", (byte) 0).load();
		return null;
	}
}
