/*
 * Keeps the S3 bucket name of the job's source or target config in step with the panel's bucket
 * field: the text is copied only when the field loses focus, and then the job name is rebuilt.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.ui2.S3ConfigPanel;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class BucketNameFocusListener implements FocusListener {
    private boolean isSource;
    private S3ConfigPanel panel;
    private FileSyncJobDialog owner;

    BucketNameFocusListener(final FileSyncJobDialog jobDialog, final boolean forSource, final S3ConfigPanel s3Panel) {
    	owner = jobDialog;
    	isSource = forSource;
        panel = s3Panel;
    }

    @Override
    public final void focusLost(final FocusEvent event) {
        if (isSource) {
            owner.sourceConfig.setS3BucketName(panel.bucketNameField.getText());
        } else {
            owner.targetConfig.setS3BucketName(panel.bucketNameField.getText());
        }
        
        owner.updateJobName();
    }

    @Override
    public final void focusGained(final FocusEvent event) {
        // Selecting all lets new typing replace the whole name.
        panel.bucketNameField.selectAll();
    }
}
