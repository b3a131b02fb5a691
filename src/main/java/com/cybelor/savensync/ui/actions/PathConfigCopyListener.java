package com.cybelor.savensync.ui.actions;

import com.obnorix.common.utils.CloneUtils;
import com.cybelor.syncengine.domain.VFSPathConfig;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PathConfigCopyListener implements ActionListener {
    private boolean forSource;
    private VFSPathConfig pathConfig;
    private FileSyncJobDialog settingsPanel;

    PathConfigCopyListener(final FileSyncJobDialog owner, final boolean isSource, final VFSPathConfig config) {
    	this.settingsPanel = owner;
        forSource = isSource;
        pathConfig = config;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent event) {
        if (forSource) {
            this.settingsPanel.sourceConfig = (VFSPathConfig)CloneUtils.deepCopy(this.pathConfig);
            
            this.settingsPanel.updateJobName();
            this.settingsPanel.refreshPaths(this.settingsPanel.sourceConfig, null);
        } else {
        	this.settingsPanel.targetConfig = (VFSPathConfig)CloneUtils.deepCopy(this.pathConfig);
        	this.settingsPanel.updateJobName();
        	this.settingsPanel.refreshPaths(null, this.settingsPanel.targetConfig);
        }
    }
}
