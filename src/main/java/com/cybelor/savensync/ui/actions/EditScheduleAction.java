/*
 * Defines a Swing action whose description fills "project.schedule.edit.description" with
 * "schedule" and "project", plus a command string and a schedule icon. When activated, it queues a
 * ScheduleCheckTask on the AWT event thread.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppBootstrap;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EditScheduleAction extends AbstractAction {

    // Constructors
    EditScheduleAction(final String name) {
        super(name);

        this.putValue(SHORT_DESCRIPTION, AppContext.getMessages().getMessage(
                "project.schedule.edit.description", "Schedule".toLowerCase(),
                "Project".toLowerCase()));
        this.putValue(LONG_DESCRIPTION, AppContext.getMessages().getMessage(
                "project.schedule.edit.description", "Schedule".toLowerCase(),
                "Project".toLowerCase()));
        // The concatenation yields "EDIT-SCHEDULE".
        this.putValue(ACTION_COMMAND_KEY, "EDIT-" + "Schedule".toUpperCase());
        this.putValue(SMALL_ICON, AppBootstrap.getIcon("schedule.png"));
    }

    // Implementation of ActionListener
    public final void actionPerformed(final ActionEvent event) {
        EventQueue.invokeLater(new ScheduleCheckTask(this));
    }
}
