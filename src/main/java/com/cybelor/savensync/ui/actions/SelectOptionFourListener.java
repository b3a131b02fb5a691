package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Chooses launching the current project at startup, clears the disable option, then refreshes
 * enabled states.
 */
final class SelectOptionFourListener implements ActionListener {

    /**
     * The source panel for this listener
     */
    private StartupOptionsDialog panel;

    /**
     * Creates a new SelectOptionFourListener instance
     * @param panel The source panel for this listener
     */
    SelectOptionFourListener(StartupOptionsDialog panel) {
        this.panel = panel;
    }

    /**
     * Invoked when an action occurs.
     * @param e The event to handle
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Setting both radios leaves exactly one of the pair selected afterwards.
        panel.optionsPanel.disableStartupRadio.setSelected(false);
        panel.optionsPanel.launchCurrentProjectRadio.setSelected(true);
        panel.updateEnabledStates();
    }

}
