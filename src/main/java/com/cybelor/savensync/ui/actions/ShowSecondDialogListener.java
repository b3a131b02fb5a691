/*
 * Queues a SelectPathTask on the AWT event queue for each action instead of doing the work in the
 * listener. The task receives this listener, whose side flag, panel and owner are final and not
 * private.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.ui2.SourcePathPanel;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowSecondDialogListener implements ActionListener {
    final boolean isSource;
    final SourcePathPanel panel;   
    final FileSyncJobDialog owner;

    ShowSecondDialogListener(final FileSyncJobDialog jobDialog, final boolean forSource, final SourcePathPanel pathPanel) {
    	owner = jobDialog;
        isSource = forSource;
        panel = pathPanel;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        EventQueue.invokeLater(new SelectPathTask(this));
    }    
}
