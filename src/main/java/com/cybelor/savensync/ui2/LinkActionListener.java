package com.cybelor.savensync.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the network login link of one SourcePathPanel.
 */
final class LinkActionListener implements ActionListener {
	private SourcePathPanel owner;

	LinkActionListener(SourcePathPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
	}
}
