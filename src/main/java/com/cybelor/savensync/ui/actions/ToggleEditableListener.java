package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Lets the job name be typed when it is not generated automatically.
 */
final class ToggleEditableListener implements ActionListener {
    private FileSyncJobDialog owner;

    ToggleEditableListener(final FileSyncJobDialog jobDialog) {
        owner = jobDialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        owner.editDialog.taskNameField.setEditable(!owner.editDialog.autoNameCheckBox.isSelected());
        owner.updateJobName();
    }
}
