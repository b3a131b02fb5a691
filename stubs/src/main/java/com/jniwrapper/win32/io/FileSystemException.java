// Stand-in for WinPack's FileSystemException (unchecked here).
package com.jniwrapper.win32.io;

public class FileSystemException extends RuntimeException {
	public FileSystemException(String message) {
		super(message);
	}
}
