/*
 * Keeps the destination directory of the source or target path config in step with a path panel's
 * text field. On focus loss it copies the field text into the side chosen at construction and
 * refreshes the job name. On focus gain it selects the text.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.ui2.SourcePathPanel;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class DestinationFocusListener implements FocusListener {
    private boolean isSource;
    private SourcePathPanel panel;
    private FileSyncJobDialog owner;

    DestinationFocusListener(final FileSyncJobDialog jobDialog, final boolean forSource, final SourcePathPanel pathPanel) {
        owner = jobDialog;
    	isSource = forSource;
        panel = pathPanel;
    }

    @Override
    public final void focusLost(final FocusEvent event) {
        if (isSource) {
            // The raw field text is passed on unchanged, so an empty field gives an empty string.
            owner.sourceConfig.setDestinationDirectory(panel.sourceField.getText());
        } else {
        	owner.targetConfig.setDestinationDirectory(panel.sourceField.getText());
        }
        
        // Runs for both sides so the job name always follows the latest edit.
        owner.updateJobName();
    }

    @Override
    public final void focusGained(final FocusEvent event) {
        panel.sourceField.selectAll();
    }
}
