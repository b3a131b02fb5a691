/*
 * Makes online storage the source type: it selects the source online radio, clears the other three
 * source radios, and then lets the owner reapply license restrictions to the panel.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.ui2.SyncOptionsPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FirstOptionSelectListener implements ActionListener {
    private SyncOptionsPanel settings;
    private FileSyncJobDialog owner;

    FirstOptionSelectListener(final FileSyncJobDialog jobDialog, final SyncOptionsPanel optionsPanel) {
        owner = jobDialog;
        settings=optionsPanel;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent event) {
        settings.sourceOnlineRadio.setSelected(true);
        // Clearing the other radios by hand leaves exactly one source type selected, whether or
        // not the radios share a button group.
        if (settings.sourceOnlineRadio.isSelected()) {
            settings.sourceFtpRadio.setSelected(false);
            settings.sourceLocalRadio.setSelected(false);
            settings.sourceS3Radio.setSelected(false);
        }
        
        // Called last so the restrictions see the new selection.
        owner.applyLicenseRestrictions(settings);
    }
}
