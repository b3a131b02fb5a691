/*
 * Defines a Swing action whose description fills "project.runselected.description" with "project",
 * plus an icon. When activated, it queues a RunActionTask on the AWT event thread.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppBootstrap;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RunSelectedAction extends AbstractAction {

    // Constructors
    RunSelectedAction(final String name) {
        super(name);

        this.putValue(
                SHORT_DESCRIPTION,
                AppContext.getMessages().getMessage("project.runselected.description",
                        "Project".toLowerCase()));
        this.putValue(
                LONG_DESCRIPTION,
                AppContext.getMessages().getMessage("project.runselected.description",
                        "Project".toLowerCase()));
        // No ACTION_COMMAND_KEY is set, so buttons bound to this action fall back to their text as
        // the command.
        this.putValue(SMALL_ICON, AppBootstrap.getIcon("app_small.gif"));
    }

    // Implementation of ActionListener
    public final void actionPerformed(final ActionEvent event) {
        // The event is handed to the task so it can read the event's source and command later.
        EventQueue.invokeLater(new RunActionTask(this, event));
    }
}
