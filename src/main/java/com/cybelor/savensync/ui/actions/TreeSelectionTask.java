/*
 * Stores the selected tree node as the destination. The node's path is joined into a
 * slash-separated string and its key's GUID is saved on the configuration. The helper, if any, and
 * then the owning dialog are closed.
 */
package com.cybelor.savensync.ui.actions;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import com.cybelor.syncengine.elephantdrive.ObjectKey;

final class TreeSelectionTask implements Runnable {
	
	private TreeActionListener owner;

	TreeSelectionTask(TreeActionListener caller) {
		this.owner = caller;
	}

	@Override
	public final void run() {
		StringBuilder pathText = new StringBuilder();
		TreePath path = this.owner.tree.getSelectionPath();
		// With no selection, the task returns before touching the configuration or closing
		// anything.
		if (path == null) {
			return;
		}
	    Object[] pathArray = path.getPath();
        Object[] pathItems;
		int length = (pathItems = pathArray).length;
      
	    for (int i = 0; i < length; i++) {
	    	Object item = pathItems[i];
	        // Every node, including the last one, is followed by a slash. For example, nodes shown
	        // as "/", "docs" and "work" give "//docs/work/", which the trim below turns into
	        // "/docs/work/".
	        pathText.append(item).append("/");
	    }
	      
	    DefaultMutableTreeNode node = (DefaultMutableTreeNode)this.owner.tree.getLastSelectedPathComponent();
	    ObjectKey key = (ObjectKey)node.getUserObject();
	    // Drop the leading character of the joined path
	    String nodePath = pathText.toString().substring(1);
	      
	     OnlineStorageDialog.LOG.debug(nodePath + " - " + key.getGuid());
	      
	     this.owner.config.setDestinationDirectory(nodePath);
	     this.owner.config.setTrunxObjId(key.getGuid());
	     if (this.owner.owner.helper != null) {
	     	this.owner.owner.helper.close();
	     }
	      
	     this.owner.owner.close();
	}

}
