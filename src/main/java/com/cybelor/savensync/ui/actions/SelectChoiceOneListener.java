package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Switches the shortcut to run on a schedule, clears scan and the quit-when-finished box, then
 * refreshes dependent controls.
 */
final class SelectChoiceOneListener implements ActionListener {

    /**
     * The source panel for this listener
     */
    private DesktopShortcutOptions panel;

    /**
     * Creates a new SelectChoiceOneListener instance
     * @param panel The source panel for this listener
     */
    SelectChoiceOneListener(DesktopShortcutOptions panel) {
        this.panel = panel;
    }

    /**
     * Invoked when an action occurs.
     * @param e The event to handle
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        panel.panel.runScheduleButton.setSelected(true);
        panel.panel.runScanButton.setSelected(false);
        // Quit-when-finished is always cleared when schedule is chosen.
        panel.panel.quitWhenFinishedBox.setSelected(false);
        panel.refreshControls();
    }

}
