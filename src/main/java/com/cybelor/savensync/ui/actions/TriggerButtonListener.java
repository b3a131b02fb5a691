package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Delete key clicks the job list's delete button.
 */
final class TriggerButtonListener implements ActionListener {
	private MainFrameController owner;

	TriggerButtonListener(MainFrameController owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.mainFrame.buttonListPanel.moveButton.doClick();
	}
}
