package com.cybelor.savensync.ui.actions;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Creates the shortcut later, after the current action event on the dispatch thread has finished.
 */
final class DeferredPanelListener implements ActionListener {

    /**
     * The source panel
     */
    final DesktopShortcutOptions panel;

    /**
     * Creates a new DeferredPanelListener instance
     * @param panel The source panel
     */
    DeferredPanelListener(DesktopShortcutOptions panel) {
        this.panel = panel;
    }

    /**
     * Invoked when an action occurs.
     * @param e The event to handle
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Deferred through invokeLater rather than run inside this listener.
        EventQueue.invokeLater(new CreateShortcutTask(this));
    }

}
