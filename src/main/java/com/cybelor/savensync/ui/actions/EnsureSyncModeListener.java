package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Makes sure the shortcut panel always has a run mode, choosing scan when schedule and scan are
 * both off.
 */
final class EnsureSyncModeListener implements ActionListener {

    /**
     * The source panel for this listener
     */
    private DesktopShortcutOptions panel;

    /**
     * Creates a new EnsureSyncModeListener instance
     * @param panel The source panel for this listener
     */
    EnsureSyncModeListener(DesktopShortcutOptions panel) {
        this.panel = panel;
    }

    /**
     * Invoked when an action occurs.
     * @param e The event to handle
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // An existing schedule or scan choice is kept; scan is set only when both are unselected.
        if (!panel.panel.runScheduleButton.isSelected() && !panel.panel.runScanButton.isSelected()) {
            panel.panel.runScanButton.setSelected(true);
        }
        // Refreshes unconditionally, so dependent controls always reflect the buttons.
        panel.refreshControls();
    }

}
