/*
 * Defines a Swing action whose description fills "project.job.copy.description" with "job", plus a
 * command string and a copy icon. When activated, it queues a RenameJobTask on the AWT event
 * thread.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppBootstrap;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CopyJobAction extends AbstractAction {

    CopyJobAction(final String name) {
        super(name);

        this.putValue(
                SHORT_DESCRIPTION,
                AppContext.getMessages().getMessage(
                        "project.job.copy.description", "Job".toLowerCase()));
        this.putValue(
                LONG_DESCRIPTION,
                AppContext.getMessages().getMessage(
                        "project.job.copy.description", "Job".toLowerCase()));
        // "Job".toUpperCase() makes the command "COPY-JOB".
        this.putValue(ACTION_COMMAND_KEY, "COPY-" + "Job".toUpperCase());
        this.putValue(SMALL_ICON, AppBootstrap.getIcon("copy.gif"));
    }

    // Implementation of ActionListener
    public final void actionPerformed(final ActionEvent event) {
        EventQueue.invokeLater(new RenameJobTask(this));
    }
}
