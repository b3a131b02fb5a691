/*
 * Mirrors an FTP panel's host field into the source or target path config. On focus loss the field
 * text becomes that side's hostname and the job name is refreshed. On focus gain the text is
 * selected.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.ui2.FtpConfigPanel;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class HostnameFocusListener implements FocusListener {
    private boolean isSource;
    private FtpConfigPanel panel;
    private FileSyncJobDialog owner;

    HostnameFocusListener(final FileSyncJobDialog jobDialog, final boolean forSource, final FtpConfigPanel ftpPanel) {
    	owner = jobDialog;
    	isSource = forSource;
        panel = ftpPanel;
    }

    @Override
    public final void focusLost(final FocusEvent event) {
        if (isSource) {
            // The flag fixed at construction picks the side, and the text is passed unchanged, so
            // an empty field passes an empty string.
            owner.sourceConfig.setHostname(panel.hostField.getText());
        } else {
            owner.targetConfig.setHostname(panel.hostField.getText());
        }
        
        owner.updateJobName();
    }

    @Override
    public final void focusGained(final FocusEvent event) {
        panel.hostField.selectAll();
    }
}
