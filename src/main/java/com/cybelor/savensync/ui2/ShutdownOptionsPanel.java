package com.cybelor.savensync.ui2;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Shutdown options panel, shown below the startup options when shutdown options are enabled.
 */
public final class ShutdownOptionsPanel extends JPanel {

	public ShutdownOptionsPanel() {
		this.setBorder(BorderFactory.createTitledBorder("Shutdown Options"));
	}
}
