/*
 * Exchanges the source and target path configs held by the job dialog, hands the swapped pair to
 * applyPathConfigs and then updates the job name. The flag given to the constructor decides once
 * whether clicks do anything at all.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.syncengine.domain.VFSPathConfig;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Swaps the source and target paths of the edited job.
 */
final class SwapPathsListener implements ActionListener {
    private boolean canSwap;
    private FileSyncJobDialog owner;

    SwapPathsListener(final FileSyncJobDialog jobDialog, final boolean isSamePanelOption) {
        owner = jobDialog;
        canSwap = isSamePanelOption;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        if (canSwap) {
            VFSPathConfig source = owner.sourceConfig;
            owner.sourceConfig = owner.targetConfig;
            // The temporary still holds the old source, which becomes the target.
            owner.targetConfig = source;
            owner.applyPathConfigs(owner.sourceConfig, owner.targetConfig);
            owner.updateJobName();
        }
    }
}
