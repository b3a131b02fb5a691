/*
 * Moves the real work off this listener: each action queues a ConnectionSettingsTask on the AWT
 * event queue instead of running it here.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.ui2.SyncOptionsPanel;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeferredActionListener implements ActionListener {
    /**
     * Both fields are final and not private, and the queued task receives this listener itself.
     */
    final SyncOptionsPanel panel;
    final FileSyncJobDialog owner;

    DeferredActionListener(final FileSyncJobDialog jobDialog, final SyncOptionsPanel optionsPanel) {
    	owner = jobDialog;
        panel = optionsPanel;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent event) {
        EventQueue.invokeLater(new ConnectionSettingsTask(this));
    }    
}
