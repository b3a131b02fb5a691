// Stand-in for JxFileWatcher's FileEvent: a change to one file or folder.
package com.teamdev.filewatch;

import java.io.File;

public abstract class FileEvent {
	private final File file;

	FileEvent(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}

	public static class Added extends FileEvent {
		Added(File file) {
			super(file);
		}
	}

	public static class Changed extends FileEvent {
		Changed(File file) {
			super(file);
		}
	}

	public static class Deleted extends FileEvent {
		Deleted(File file) {
			super(file);
		}
	}

	public static class Renamed extends FileEvent {
		private final File oldFile;

		Renamed(File file, File oldFile) {
			super(file);
			this.oldFile = oldFile;
		}

		public File getOldFile() {
			return oldFile;
		}
	}
}
