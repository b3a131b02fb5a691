/*
 * Asks for the network login of the job's source or target config. The login dialog edits that
 * config for the config's protocol, after which the panel is reloaded from the config and the job
 * name is rebuilt.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.ui2.FtpConfigPanel;
import com.cybelor.syncengine.domain.VFSPathConfig;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Asks for the FTP login and shows it on the "connect as" link.
 */
final class ConnectAsLabelUpdater implements ActionListener {
    private boolean isSource;
    private FtpConfigPanel panel;
    private FileSyncJobDialog owner;

    ConnectAsLabelUpdater(final FileSyncJobDialog jobDialog, final boolean forSource, final FtpConfigPanel ftpPanel) {
    	owner = jobDialog;
    	isSource = forSource;
        panel = ftpPanel;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        VFSPathConfig config = isSource ? owner.sourceConfig : owner.targetConfig;
        new NetLoginDialogController().showDialog(owner.editDialog, config, isSource, config.getProtocol());
        // Reloads the panel so the connect-as link shows what the login dialog left in the config.
        panel.setPathConfig(config);
        owner.updateJobName();
    }
}
