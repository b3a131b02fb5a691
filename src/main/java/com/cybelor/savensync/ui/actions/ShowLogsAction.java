/*
 * Defines a Swing action that opens a log location. The location is not stored on the action; it
 * is read from each event.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ShowLogsAction extends AbstractAction {

    ShowLogsAction(final String name) {
        super(name);
        this.putValue(SHORT_DESCRIPTION, AppContext.getMessages().getMessage("gui.menu.showlogs.title"));
        this.putValue(LONG_DESCRIPTION, AppContext.getMessages().getMessage("gui.menu.showlogs.title"));
    }

    // Implementation of ActionListener
    public final void actionPerformed(final ActionEvent actionEvent) {
        // The log path is the event's action command, so whatever fires this action must set its
        // command to the path.
        final String logPath = actionEvent.getActionCommand();
        EventQueue.invokeLater(new OpenUrlTask(this, logPath));
    }
}
