/*
 * Checks that the account email and password fields are filled in, then opens an online storage
 * browser for the job's source config and copies the resulting destination directory into the
 * label and its tooltip.
 */
package com.cybelor.savensync.ui.actions;

/**
 * Opens the destination directory picker.
 *
 */
final class DirectoryPickerTask implements Runnable {

    private DeferredActionListener2 owner;

    DirectoryPickerTask(DeferredActionListener2 listener) {
        owner = listener;
    }

    public final void run() {
        // Each failed check shows a warning, selects the offending field's text and returns before
        // the picker opens.
        if ("".equals(owner.dialog.emailField.getText())) {
            Dialogs.showAppMessage(javax.swing.JOptionPane.WARNING_MESSAGE,
                    "Please enter a valid account email address before selecting a directory.");
            owner.dialog.emailField.selectAll();
            return;
        }

        // getPassword returns a char array, so it is turned into a String for the empty check.
        if ("".equals(String.valueOf(owner.dialog.passwordField.getPassword()))) {
            Dialogs.showAppMessage(javax.swing.JOptionPane.WARNING_MESSAGE,
                    "Please enter a password before selecting a directory.");
            owner.dialog.passwordField.selectAll();
            return;
        }

        OnlineStorageDialog ops = new OnlineStorageDialog();

        // The label is also set again below from sourceConfig after show returns.
        ops.show(owner.owner.editDialog, owner.owner.sourceConfig, new PathLabelUpdater(owner.owner,
                owner.dialog.directoryLabel, true));

        // make sure the text gets updated after setting the path on pathConfig
        owner.dialog.directoryLabel.setText(owner.owner.sourceConfig.getDestinationDirectory());
        owner.dialog.directoryLabel.setToolTipText(owner.owner.sourceConfig.getDestinationDirectory());

        // refresh state for all components
        owner.owner.updateJobName();
    }
}
