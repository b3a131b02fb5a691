/*
 * Makes S3 the target type: it selects the target S3 radio, clears the other three target radios,
 * and then lets the owner reapply license restrictions to the panel.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.ui2.SyncOptionsPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ThirdOptionSelectListener implements ActionListener {
    private SyncOptionsPanel settings;
    private FileSyncJobDialog owner;

    ThirdOptionSelectListener(final FileSyncJobDialog jobDialog, final SyncOptionsPanel optionsPanel) {
        owner = jobDialog;
        settings=optionsPanel;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent event) {
        settings.targetS3Radio.setSelected(true);
        // Clearing the other radios by hand leaves exactly one target type selected, whether or
        // not they share a button group.
        if (settings.targetS3Radio.isSelected()) {
            settings.targetFtpRadio.setSelected(false);
            settings.targetLocalRadio.setSelected(false);
            settings.targetOnlineRadio.setSelected(false);
        }
        
        // Called last so the restrictions see the new selection.
        owner.applyLicenseRestrictions(settings);
    }
}
