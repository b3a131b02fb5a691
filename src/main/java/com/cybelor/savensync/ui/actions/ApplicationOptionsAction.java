/*
 * Defines a Swing action with localized description text, a command string and an icon. When
 * activated, it queues a ShowAppOptionsTask on the AWT event thread instead of doing the work
 * inline.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppBootstrap;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ApplicationOptionsAction extends AbstractAction {

    ApplicationOptionsAction(final String name) {
        super(name);

        // The short and long descriptions come from the same message key, so one bundle entry
        // changes both.
        this.putValue(SHORT_DESCRIPTION, AppContext.getMessages().getMessage(
                "appconfig.options.show.description"));
        this.putValue(LONG_DESCRIPTION, AppContext.getMessages().getMessage(
                "appconfig.options.show.description"));

        this.putValue(ACTION_COMMAND_KEY, "APPLICATION-OPTIONS");
        this.putValue(SMALL_ICON, AppBootstrap.getIcon("app_options.png"));
    }

    // Implementation of ActionListener
    public final void actionPerformed(final ActionEvent actionEvent) {
        // invokeLater returns at once, and the task runs after the current event has finished
        // dispatching.
        EventQueue.invokeLater(new ShowAppOptionsTask(this));

    }
}
