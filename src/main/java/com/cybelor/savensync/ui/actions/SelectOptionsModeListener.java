package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Selects scan mode in the startup options, clears schedule, then refreshes which controls are
 * enabled.
 */
final class SelectOptionsModeListener implements ActionListener {

    /**
     * The source panel for this listener
     */
    private StartupOptionsDialog panel;

    /**
     * Creates a new SelectOptionsModeListener instance
     * @param panel The source panel for this listener
     */
    SelectOptionsModeListener(StartupOptionsDialog panel) {
        this.panel = panel;
    }

    /**
     * Invoked when an action occurs.
     * @param e The event to handle
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Both radios are set explicitly, leaving only scan selected.
        panel.optionsPanel.runByScheduleRadio.setSelected(false);
        panel.optionsPanel.runScanRadio.setSelected(true);
        panel.updateEnabledStates();
    }

}
