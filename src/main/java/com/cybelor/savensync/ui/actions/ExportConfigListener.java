package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.support.BrowserUtil;
import com.cybelor.savensync.support.ShortcutUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the desktop folder reported by ShortcutUtil in the system file browser.
 */
final class ExportConfigListener implements ActionListener {

    /**
     * Creates a new ExportConfigListener instance
     * @param panel The source panel for this listener
     */
    ExportConfigListener(DesktopShortcutOptions panel) {

    }

    /**
     * Invoked when an action occurs.
     * @param e The event to handle
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Runs directly within the action event rather than through invokeLater.
        BrowserUtil.showInFolder(ShortcutUtil.getDesktopFolder(false));
    }

}
