/*
 * Shows a modal tree of online storage folders so the user can pick one for a path config. show
 * stores the parent dialog and completion action, creates the selection window and progress
 * helper, and starts a connect thread. showDirectoryTree fills the window with a tree built from a
 * root node and wires up its select, cancel and help buttons. close runs the completion action and
 * then disposes of the window.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.ui2.SelectionDialog;
import com.cybelor.syncengine.service.Action2;
import com.cybelor.syncengine.domain.VFSPathConfig;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdesktop.swingx.JXTree;

public class OnlineStorageDialog {
	static final Log LOG = LogFactory.getLog(OnlineStorageDialog.class);
	
	JDialog dialog = null;
	ProgressDisplay helper = null;
	/**
	 * Completion action that close runs before hiding the window.
	 */
	Action2 service = null;
	TreeNode rootNode = null;

	SelectionDialog window = null;
	
	public final void show(JDialog dialog, VFSPathConfig settings, Action2 action) {
        this.window = new SelectionDialog(dialog);
        this.dialog = dialog;
        this.service = action;
        
		// The progress helper is created once per instance and reused on later calls.
		if (helper == null)
			helper = new ProgressDisplay(this.dialog);

		// rootNode is cleared before the connect thread starts; start returns at once, so show
		// does not wait for the connection.
		rootNode = null;
        OnlineStorageConnectThread connectThread = new OnlineStorageConnectThread(this, settings);
        connectThread.start();
		TreeNode value = rootNode;

	}

	protected final void close() {
        if (window != null) {
        	// The completion action runs only when a window exists, and before that window is
        	// disposed.
        	if (service != null) service.execute();
        	window.setVisible(false);
        	window.dispose();
        }
	}

	static void showDirectoryTree(OnlineStorageDialog owner, TreeNode root, VFSPathConfig settings) {
		// The later setTitle call overwrites this one, so the window shows "Online Directories".
		owner.window.setTitle("Save-N-Sync Online Storage Service");
		owner.window.sampleLabel.setText("Select an online source folder");
		owner.window.setTitle("Online Directories");
		JXTree tree = new JXTree(root);
		// leaves are shown with the closed folder icon
		DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
		renderer.setLeafIcon(renderer.getClosedIcon());
		tree.setCellRenderer(renderer);
		JScrollPane pane = new JScrollPane(tree);
		owner.window.previewPanel.add(pane, "Center");
		owner.window.selectButton.addActionListener(new TreeActionListener(owner, tree, settings));
		owner.window.cancelButton.addActionListener(new CloseTreeListener(owner));
		owner.window.helpButton.setAction(MainActions.helpAction);
		owner.window.helpButton.setActionCommand("HELP_TOPIC_CONNECTION_TYPES.html#netlogin");
		owner.window.helpButton.setText("Help");
		ClickNestedButtonListener helpListener = new ClickNestedButtonListener(owner);
		// Pressing F1 anywhere in the focused window triggers the help listener.
		owner.window.getRootPane().registerKeyboardAction(helpListener, KeyStroke.getKeyStroke("F1"), JComponent.WHEN_IN_FOCUSED_WINDOW);
		// The current size becomes the minimum size, so the window cannot be shrunk below it.
		owner.window.setMinimumSize(owner.window.getSize());
		owner.window.setLocationRelativeTo(owner.dialog);
		owner.window.setModal(true);
		// Because the window is modal, setVisible blocks until it closes.
		owner.window.setVisible(true);
	}
}
