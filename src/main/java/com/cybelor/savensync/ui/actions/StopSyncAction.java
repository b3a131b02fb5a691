/*
 * Defines a Swing action with a description from "project.stoprun.description", the command
 * "STOP-SYNC" and a stop icon. When activated, it queues a StopProjectTask on the AWT event
 * thread.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppBootstrap;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class StopSyncAction extends AbstractAction {

    // Constructors
    StopSyncAction(final String name) {
        super(name);

        this.putValue(SHORT_DESCRIPTION, AppContext.getMessages()
                .getMessage("project.stoprun.description"));
        this.putValue(LONG_DESCRIPTION, AppContext.getMessages()
                .getMessage("project.stoprun.description"));
        this.putValue(ACTION_COMMAND_KEY, "STOP-SYNC");
        this.putValue(SMALL_ICON, AppBootstrap.getIcon("stop.png"));
    }

    // Implementation of ActionListener
    public final void actionPerformed(final ActionEvent event) {
        // Only schedules the task; the stop work happens in StopProjectTask.
        EventQueue.invokeLater(new StopProjectTask(this));
    }
}
