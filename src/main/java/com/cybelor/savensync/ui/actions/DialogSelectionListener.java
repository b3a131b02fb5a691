/*
 * Refreshes the license dialog's button states once a list selection settles.
 */
package com.cybelor.savensync.ui.actions;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class DialogSelectionListener implements ListSelectionListener {
	private LicenseDialogController owner;
	DialogSelectionListener(LicenseDialogController owner) {
		this.owner = owner;
	}
	
	public final void valueChanged(ListSelectionEvent e) {
		// Events still adjusting are skipped, so a drag causes one update instead of many.
		if (!e.getValueIsAdjusting()) owner.updateButtons();
	}
}
