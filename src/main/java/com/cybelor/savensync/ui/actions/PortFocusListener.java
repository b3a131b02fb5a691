/*
 * Mirrors an FTP panel's port field into the source or target path config. On focus loss the text
 * becomes that side's port and the job name is refreshed. On focus gain the text is selected.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.ui2.FtpConfigPanel;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class PortFocusListener implements FocusListener {
    private boolean pathOwner;
    private FtpConfigPanel panel;
    private FileSyncJobDialog owner;

    PortFocusListener(final FileSyncJobDialog jobDialog, final boolean forSource, final FtpConfigPanel ftpPanel) {
    	this.owner = jobDialog;
    	this.pathOwner = forSource;
        panel = ftpPanel;
    }

    @Override
    public final void focusLost(final FocusEvent event) {
        if (this.pathOwner) {
        	// The port is passed as raw text with no parsing here, so both "21" and "abc" reach
        	// setPort.
        	this.owner.sourceConfig.setPort(panel.portField.getText());
        } else {
        	this.owner.targetConfig.setPort(panel.portField.getText());
        }
        
        this.owner.updateJobName();
    }

    @Override
    public final void focusGained(final FocusEvent event) {
        panel.portField.selectAll();
    }
}
