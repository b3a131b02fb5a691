/*
 * Defers the directory picker: each action posts a DirectoryPickerTask to the AWT event queue, to
 * run after the current event is handled, passing this listener so the task can reach the job
 * dialog and panel.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.ui2.TrunxConfigPanel;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeferredActionListener2 implements ActionListener {
    final TrunxConfigPanel dialog;
    final FileSyncJobDialog owner;

    DeferredActionListener2(final FileSyncJobDialog jobDialog, final TrunxConfigPanel trunxPanel) {
    	owner = jobDialog;
        dialog = trunxPanel;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        EventQueue.invokeLater(new DirectoryPickerTask(this));
    }
}
