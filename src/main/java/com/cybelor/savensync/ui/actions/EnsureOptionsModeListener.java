package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Keeps at least one run mode selected in the startup options, falling back to scan.
 */
final class EnsureOptionsModeListener implements ActionListener {

    /**
     * The source panel for this listener
     */
    private StartupOptionsDialog panel;

    /**
     * Creates a new EnsureOptionsModeListener instance
     * @param panel The source panel for this listener
     */
    EnsureOptionsModeListener(StartupOptionsDialog panel) {
        this.panel = panel;
    }

    /**
     * Invoked when an action occurs.
     * @param e The event to handle
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Scan is selected only when neither radio is; an existing choice is never overridden.
        if (!panel.optionsPanel.runByScheduleRadio.isSelected() && !panel.optionsPanel.runScanRadio.isSelected()) {
            panel.optionsPanel.runScanRadio.setSelected(true);
        }
        // Runs every time, even when nothing changed, so dependent controls follow the selection.
        panel.updateEnabledStates();
    }

}
