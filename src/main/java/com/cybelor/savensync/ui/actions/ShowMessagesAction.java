package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 * Defines a Swing action with a description, the command "SHOW-MESSAGES", mnemonic M and the
 * accelerator Ctrl+M. When activated, it queues a ShowScheduleTask on the AWT event thread.
 */
final class ShowMessagesAction extends AbstractAction {

    ShowMessagesAction(final String name) {
        super(name);
        this.putValue(SHORT_DESCRIPTION, AppContext.getMessages().getMessage("messages.show.description"));
        this.putValue(LONG_DESCRIPTION, AppContext.getMessages().getMessage("messages.show.description"));
        this.putValue(ACTION_COMMAND_KEY, "SHOW-MESSAGES");
        this.putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_M));
        // Menu items bound to this action show Ctrl+M and fire it from that key stroke.
        this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke("control M"));
    }

    // Implementation of ActionListener
    public final void actionPerformed(final ActionEvent actionEvent) {
        EventQueue.invokeLater(new ShowScheduleTask(this));
    }
}
