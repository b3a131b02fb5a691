/*
 * Replaces the job's source or target path config with a copy of the config captured at
 * construction. It then refreshes the job name and pushes the new config into the dialog, passing
 * null for the side that was not changed.
 */
package com.cybelor.savensync.ui.actions;

import com.obnorix.common.utils.CollectionUtils;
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
            this.settingsPanel.sourceConfig = (VFSPathConfig)CollectionUtils.copy(this.pathConfig);
            
            // The job name is updated before applyPathConfigs, so it is built from the config just
            // set.
            this.settingsPanel.updateJobName();
            this.settingsPanel.applyPathConfigs(this.settingsPanel.sourceConfig, null);
        } else {
        	this.settingsPanel.targetConfig = (VFSPathConfig)CollectionUtils.copy(this.pathConfig);
        	this.settingsPanel.updateJobName();
        	this.settingsPanel.applyPathConfigs(null, this.settingsPanel.targetConfig);
        }
    }
}
