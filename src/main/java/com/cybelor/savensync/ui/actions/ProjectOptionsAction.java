/*
 * Defines a Swing action whose description fills "project.options.show.description" with
 * "project", plus the command "CURRENT-OPTIONS" and an options icon. When activated, it queues an
 * OpenHelpTask, which builds and shows the OptionsDialog on the AWT event thread.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppBootstrap;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ProjectOptionsAction extends AbstractAction {

    // Constructors
    ProjectOptionsAction(final String name) {
        super(name);

        this.putValue(
                SHORT_DESCRIPTION,
                AppContext
                        .getMessages()
                        .getMessage("project.options.show.description",
                                "Project".toLowerCase()));
        this.putValue(
                LONG_DESCRIPTION,
                AppContext
                        .getMessages()
                        .getMessage("project.options.show.description",
                                "Project".toLowerCase()));
        this.putValue(ACTION_COMMAND_KEY, "CURRENT-OPTIONS");
        this.putValue(SMALL_ICON, AppBootstrap.getIcon("options.gif"));
    }

    // Implementation of ActionListener
    public final void actionPerformed(final ActionEvent actionEvent) {
        // Deferring with invokeLater means the dialog is built after the current event finishes,
        // not inside the menu or button callback.
        EventQueue.invokeLater(new OpenHelpTask(this));

    }
}
