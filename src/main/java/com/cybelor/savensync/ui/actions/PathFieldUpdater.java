/*
 * An Action2 callback that copies a value from the owning FileSyncJobDialog's source or target
 * config into a text field. It copies the S3 bucket name when useS3Bucket is set, and the
 * destination directory otherwise. Both flags are fixed at construction.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.syncengine.service.Action2;

import javax.swing.JTextField;

final class PathFieldUpdater implements Action2 {

    private JTextField field;
    private FileSyncJobDialog owner;
    private boolean isSource;
    private boolean useS3Bucket;

    PathFieldUpdater(final FileSyncJobDialog owner, final JTextField field,
            final boolean isSource, final boolean useS3Bucket) {
        this.owner = owner;
        // These defaults are overwritten at once by the constructor arguments below.
        this.field = null;
        this.isSource = true;
        this.useS3Bucket = true;
        this.field = field;
        this.isSource = isSource;
        this.useS3Bucket = useS3Bucket;
    }

    @Override
    public final void execute() {
        // Example: with isSource false and useS3Bucket true, the field gets
        // targetConfig.getS3BucketName().
        if (useS3Bucket) {
            if (isSource) {
                field.setText(owner.sourceConfig.getS3BucketName());
            } else {
                field.setText(owner.targetConfig.getS3BucketName());
            }
        } else {
            if (isSource) {
                field.setText(owner.sourceConfig.getDestinationDirectory());
            } else {
                field.setText(owner.targetConfig.getDestinationDirectory());
            }
        }
    }
}
