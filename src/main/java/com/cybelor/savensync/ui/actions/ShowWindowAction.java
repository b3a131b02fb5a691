package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that brings up the main window. It starts disabled and must be enabled before it can
 * fire.
 */
final class ShowWindowAction extends AbstractAction {

    /**
     * Creates a new Action instance
     * @param name The name for the action
     */
    ShowWindowAction(String name) {
        super(name);
        putValue(SHORT_DESCRIPTION, AppContext.getMessages().getMessage("app.show.actiontitle", "FolderTwin"));
        // Starts disabled, so it stays inert until enabled.
        setEnabled(false);
    }

    /**
     * Invoked when the action occurs
     * @param e The event triggering the action
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Showing the window is deferred through invokeLater.
        EventQueue.invokeLater(new ShowMainWindowTask(this));
    }

}
