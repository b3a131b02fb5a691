/*
 * Closes the new-job dialog on any action by calling the owner's disposeNewJobDialog and ignores
 * the event.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DelegatingActionListener implements ActionListener {
    private FileSyncJobDialog owner;
    
    DelegatingActionListener(final FileSyncJobDialog jobDialog) {
    	owner = jobDialog;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent event) {
        owner.disposeNewJobDialog();
    }
}
