// Stand-in for JxFileWatcher's WatchingAttributes: what a FileWatcher reports (Subtree: the folders below too).
package com.teamdev.filewatch;

public enum WatchingAttributes {
	Subtree, ModifiedDate, DirectoryName, FileName
}
