package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Switches the shortcut panel to scan mode, clears schedule, then refreshes its dependent
 * controls.
 */
final class SelectSyncModeListener implements ActionListener {

    /**
     * The source panel for this listener
     */
    private DesktopShortcutOptions panel;

    /**
     * Creates a new SelectSyncModeListener instance
     * @param panel The source panel for this listener
     */
    SelectSyncModeListener(DesktopShortcutOptions panel) {
        this.panel = panel;
    }

    /**
     * Invoked when an action occurs.
     * @param e The event to handle
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Setting both buttons leaves only scan selected.
        panel.panel.runScheduleButton.setSelected(false);
        panel.panel.runScanButton.setSelected(true);
        panel.refreshControls();
    }

}
