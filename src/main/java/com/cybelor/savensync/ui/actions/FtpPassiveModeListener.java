/*
 * Copies the passive-mode check box into the FTP config of the job's source or target side on each
 * click of the box; which side is fixed when the listener is built.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.ui2.FtpConfigPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FtpPassiveModeListener implements ActionListener {
    private boolean isSource;
    private FtpConfigPanel panel;
    private FileSyncJobDialog owner;

    FtpPassiveModeListener(final FileSyncJobDialog jobDialog, final boolean forSource, final FtpConfigPanel ftpPanel) {
    	owner = jobDialog;
    	isSource = forSource;
        panel = ftpPanel;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        if (isSource) {
            owner.sourceConfig.setFtpPassiveMode(panel.passiveModeCheckBox.isSelected());
        } else {
            owner.targetConfig.setFtpPassiveMode(panel.passiveModeCheckBox.isSelected());
        }
    }
}
