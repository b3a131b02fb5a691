/*
 * Forwards every action event to a fixed button by calling doClick, so that button's own listeners
 * run as if it had been pressed.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

final class ButtonClickListener2 implements ActionListener {


	ButtonClickListener2(MessageDialogController controller, JButton target) {
		
		button = target;
	}

	public final void actionPerformed(ActionEvent evt) {
		button.doClick();
	}


	private JButton button;
}
