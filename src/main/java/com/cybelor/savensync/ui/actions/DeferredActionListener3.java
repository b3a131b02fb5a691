/*
 * Defers the job save: on an action it queues a SaveJobTask on the event dispatch thread, passing
 * this listener so the task can read the owner dialog and selected flag.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Saves the job.
 *
 */
final class DeferredActionListener3 implements ActionListener {

    final boolean selected;
    final FileSyncJobDialog owner;

    DeferredActionListener3(FileSyncJobDialog f, boolean s) {
        owner = f;
        selected = s;
    }

    public final void actionPerformed(ActionEvent e) {
        // run later on the event dispatching thread
        EventQueue.invokeLater(new SaveJobTask(this));
    }
}
