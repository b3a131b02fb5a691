/*
 * Defines a Swing action with a description from "project.saveas.description" and the command
 * "SAVE-AS", and no icon. When activated, it queues a SaveAsTask on the AWT event thread.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SaveAsAction extends AbstractAction {

    // Constructors
    SaveAsAction(final String name) {
        super(name);

        this.putValue(SHORT_DESCRIPTION, AppContext.getMessages()
                .getMessage("project.saveas.description", "Project".toLowerCase()));
        this.putValue(LONG_DESCRIPTION, AppContext.getMessages()
                .getMessage("project.saveas.description", "Project".toLowerCase()));
        this.putValue(ACTION_COMMAND_KEY, "SAVE-AS");
    }

    // Implementation of ActionListener
    public final void actionPerformed(final ActionEvent event) {
        EventQueue.invokeLater(new SaveAsTask(this));
    }
}
