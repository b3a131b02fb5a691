/*
 * In standard mode, ties the overwrite check box to the deletions check box and then rewrites the
 * scan-mode details label from both, choosing among the same four texts as the description-only
 * listener. Other modes leave the panel untouched.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.ui2.SyncOptionsPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleAndRefreshDescriptionListener implements ActionListener {

	private SyncOptionsPanel panel;

	ToggleAndRefreshDescriptionListener(FileSyncJobDialog owner, SyncOptionsPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		if (this.panel.standardModeRadio.isSelected()) {
			// Overwrite can be changed only while deletions is checked.
			this.panel.overwriteCheckBox.setEnabled(this.panel.deletionsCheckBox.isSelected());

			// Clearing a disabled overwrite box means the text below never shows the
			// overwrite-only case; for example, deletions off forces overwrite off and gives the
			// plain sync text.
			if (!this.panel.overwriteCheckBox.isEnabled()) {
				this.panel.overwriteCheckBox.setSelected(false);
			}

			// Both boxes are tested first so that case wins over the single-box branches.
			if (panel.deletionsCheckBox.isSelected() && panel.overwriteCheckBox.isSelected()) {
				this.panel.scanModeDetailsLabel.setText(
						"<HTML><tr><td align='center'>Make filtered target files exactly match filtered source files including overwriting any newer files on target</td></tr><HTML>");
			} else if (panel.deletionsCheckBox.isSelected()) {
				this.panel.scanModeDetailsLabel.setText(
						"<HTML><tr><td align='center'>Synchronize filtered files from source to target folders and delete any files on the target that do not have a matching source file</td></tr><HTML>");
			} else if (panel.overwriteCheckBox.isSelected()) {
				this.panel.scanModeDetailsLabel.setText(
						"<HTML><tr><td align='center'>Synchronize filtered files from source to target folders and overwrite any newer files on target</td></tr><HTML>");
			} else {
				this.panel.scanModeDetailsLabel.setText(
						"<HTML><tr><td align='center'>Synchronize filtered files from source to target folders</td></tr><HTML>");
			}
		}
	}
}
