package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Re-evaluates the shortcut panel's controls when a bound control fires, without changing any
 * selection itself.
 */
final class PanelRefreshListener implements ActionListener {

    /**
     * The source panel for this listener
     */
    private DesktopShortcutOptions panel;

    /**
     * Creates a new PanelRefreshListener instance
     * @param panel The source panel for this listener
     */
    PanelRefreshListener(DesktopShortcutOptions panel) {
        this.panel = panel;
    }

    /**
     * Invoked when an action occurs.
     * @param e The event to handle
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        panel.refreshControls();
    }

}
