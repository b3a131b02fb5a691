/*
 * Defers handling of an action to a TreeSelectionTask queued on the AWT event queue, so it runs
 * after pending events. The package-visible final fields hold the dialog, tree and path
 * configuration for the task that receives this listener.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.syncengine.domain.VFSPathConfig;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.jdesktop.swingx.JXTree;

final class TreeActionListener implements ActionListener {

	final JXTree tree;
	final VFSPathConfig config;
	final OnlineStorageDialog owner;

	TreeActionListener(OnlineStorageDialog owner, final JXTree tree, final VFSPathConfig config) {
		super();
		this.owner = owner;
		this.tree = tree;
		this.config = config;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		EventQueue.invokeLater(
				new TreeSelectionTask(this)
		);
	}
}
