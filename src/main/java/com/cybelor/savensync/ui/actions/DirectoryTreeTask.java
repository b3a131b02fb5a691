package com.cybelor.savensync.ui.actions;

import com.cybelor.syncengine.domain.VFSPathConfig;

/**
 * Shows the online storage folder tree on the event thread, once the connection has built it.
 */
final class DirectoryTreeTask implements Runnable {
	private OnlineStorageDialog owner;
	private VFSPathConfig pathConfig;

	DirectoryTreeTask(OnlineStorageDialog owner, VFSPathConfig pathConfig) {
		this.owner = owner;
		this.pathConfig = pathConfig;
	}

	public final void run() {
		OnlineStorageDialog.showDirectoryTree(owner, owner.rootNode, pathConfig);
	}
}
