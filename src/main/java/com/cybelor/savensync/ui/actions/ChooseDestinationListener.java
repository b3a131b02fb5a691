/*
 * Opens the S3 settings dialog for the job's source config or its target config, depending on the
 * flag fixed at construction, and then refreshes the job name.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.ui2.S3ConfigPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChooseDestinationListener implements ActionListener {
    private boolean isSource;
    private S3ConfigPanel panel;
    private FileSyncJobDialog owner;

    ChooseDestinationListener(final FileSyncJobDialog jobDialog, final boolean forSource, final S3ConfigPanel s3Panel) {
    	this.owner = jobDialog;
    	this.isSource = forSource;
        this.panel = s3Panel;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent event) {
        // A new controller is made on every click. The two branches differ only in which config is
        // edited and in the PathFieldUpdater's first flag, which is true for the source and false
        // for the target.
        S3ConfigController s3controller = new S3ConfigController();
        if (this.isSource) {
        	s3controller.showS3Config(
        			this.owner.editDialog, 
        			this.owner.sourceConfig, 
        			new PathFieldUpdater(this.owner, this.panel.pathField, true, false));
        } else {
        	s3controller.showS3Config(
        			this.owner.editDialog, 
        			this.owner.targetConfig, 
        			new PathFieldUpdater(this.owner, this.panel.pathField, false, false));
        }
        
        // Runs after either branch, so the job name is rebuilt from the current configs on every
        // click.
        this.owner.updateJobName();
    }
}
