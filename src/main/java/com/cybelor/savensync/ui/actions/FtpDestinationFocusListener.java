/*
 * Keeps the FTP destination directory of the job's source or target config in step with the
 * panel's path field: the text is copied when the field loses focus, and then the job name is
 * rebuilt.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.ui2.FtpConfigPanel;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class FtpDestinationFocusListener implements FocusListener {
    private boolean isSource;
    private FtpConfigPanel panel;
    private FileSyncJobDialog owner;

    FtpDestinationFocusListener(final FileSyncJobDialog jobDialog, final boolean forSource, final FtpConfigPanel ftpPanel) {
    	owner = jobDialog;
    	isSource = forSource;
        panel = ftpPanel;
    }

    @Override
    public final void focusLost(final FocusEvent event) {
        if (isSource) {
            owner.sourceConfig.setDestinationDirectory(panel.pathField.getText());
        } else {
            owner.targetConfig.setDestinationDirectory(panel.pathField.getText());
        }
        
        owner.updateJobName();
    }

    @Override
    public final void focusGained(final FocusEvent event) {
        // Selecting all lets new typing replace the whole path.
        panel.pathField.selectAll();
    }
}
