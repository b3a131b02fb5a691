/*
 * Defines a Swing action whose description fills "project.runschedule.description" with "project"
 * and "schedule", plus a command string and a start icon. When activated, it queues a
 * StartupLicenseCheckTask on the AWT event thread.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppBootstrap;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RunScheduleAction extends AbstractAction {

    // Constructors
    RunScheduleAction(final String name) {
        super(name);

        this.putValue(
                SHORT_DESCRIPTION,
                AppContext.getMessages().getMessage("project.runschedule.description",
                        "Project".toLowerCase(),
                        "Schedule".toLowerCase()));
        this.putValue(
                LONG_DESCRIPTION,
                AppContext.getMessages().getMessage("project.runschedule.description",
                        "Project".toLowerCase(),
                        "Schedule".toLowerCase()));
        // The concatenation yields "RUN-SCHEDULE".
        this.putValue(ACTION_COMMAND_KEY, "RUN-" + "Schedule".toUpperCase());
        this.putValue(SMALL_ICON, AppBootstrap.getIcon("start.png"));
    }

    // Implementation of ActionListener
    public final void actionPerformed(final ActionEvent event) {
        EventQueue.invokeLater(new StartupLicenseCheckTask(this));
    }
}
