package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the shortcut options panel when its button fires; the event itself is not inspected.
 */
final class PanelCloseListener implements ActionListener {

    /**
     * The source panel
     */
    private DesktopShortcutOptions panel;

    /**
     * Creates a new PanelCloseListener instance
     * @param panel The source panel
     */
    PanelCloseListener(DesktopShortcutOptions panel) {
        this.panel = panel;
    }

    /**
     * Invoked when an action occurs
     * @param e The event to handle
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        panel.close();
    }

}
