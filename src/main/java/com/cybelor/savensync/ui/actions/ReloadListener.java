/*
 * On any action, calls MainFrameController.animateTrayIcon with the owning controller; the event
 * itself is ignored.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadListener implements ActionListener {

    private MainFrameController owner;

    ReloadListener(MainFrameController m) {
        owner = m;
    }

    public final void actionPerformed(ActionEvent e) {
        MainFrameController.animateTrayIcon(owner);
    }
}
