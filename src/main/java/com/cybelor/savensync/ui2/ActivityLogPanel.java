package com.cybelor.savensync.ui2;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Activity log panel of the project options; the options dialog only hands it to its listeners.
 */
public final class ActivityLogPanel extends JPanel {

	public ActivityLogPanel() {
		this.setBorder(BorderFactory.createTitledBorder("Activity Log"));
	}
}
