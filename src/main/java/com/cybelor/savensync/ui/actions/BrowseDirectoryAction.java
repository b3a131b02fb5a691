/*
 * Handles a click on the S3 bucket browse button. For the source or target side fixed at
 * construction, it opens the bucket selection over the job dialog with that side's path config,
 * handing over a PathFieldUpdater tied to the panel's bucket name field, and then rebuilds the job
 * name.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.ui2.S3ConfigPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the S3 bucket name selection for the bucket field.
 */
final class BrowseDirectoryAction implements ActionListener {
    private boolean isSource;
    private S3ConfigPanel panel;
    private FileSyncJobDialog owner;

    BrowseDirectoryAction(final FileSyncJobDialog jobDialog, final boolean forSource, final S3ConfigPanel s3Panel) {
    	this.owner = jobDialog;
    	this.isSource = forSource;
        this.panel = s3Panel;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        S3ConfigController s3controller = new S3ConfigController();
        if (this.isSource) {
        	s3controller.showBucketSelection(
        			this.owner.editDialog,
        			this.owner.sourceConfig,
        			new PathFieldUpdater(this.owner, this.panel.bucketNameField, true, true));
        } else {
        	s3controller.showBucketSelection(
        			this.owner.editDialog,
        			this.owner.targetConfig,
        			new PathFieldUpdater(this.owner, this.panel.bucketNameField, false, true));
        }

        // Runs on every click once the selection call returns, whatever was or was not chosen.
        this.owner.updateJobName();
    }
}
