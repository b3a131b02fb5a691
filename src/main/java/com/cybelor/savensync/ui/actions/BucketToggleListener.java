/*
 * Keeps the custom-bucket radio the opposite of the default-bucket radio, and enables the bucket
 * list only while custom is selected.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BucketToggleListener implements ActionListener {

    private S3ConfigController owner;

    BucketToggleListener(final S3ConfigController owner) {
        this.owner = owner;
    }

    public final void actionPerformed(final ActionEvent event) {
        owner.settingsDialog.customBucketRadio.setSelected(!owner.settingsDialog.defaultBucketRadio
                .isSelected());
        // This reads customBucketRadio after the line above set it, so the two steps must stay in
        // this order.
        owner.settingsDialog.bucketList.setEnabled(owner.settingsDialog.customBucketRadio
                .isSelected());
    }
}
