/*
 * Forwards an action to the owner dialog's OK button with doClick, so the OK button's own
 * listeners do the work.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClickDelegateListener22 implements ActionListener {

    private DesktopShortcutOptions owner;

    ClickDelegateListener22(DesktopShortcutOptions o) {
        owner = o;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.dialog.okButton.doClick();
    }

}
