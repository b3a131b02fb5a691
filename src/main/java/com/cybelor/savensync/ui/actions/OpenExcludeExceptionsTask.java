/*
 * Opens a new filter dialog on the exclusion settings with flag false, then, once show returns,
 * writes the joined exclude exceptions into the exclude field.
 */
package com.cybelor.savensync.ui.actions;

/**
 * Opens the exclude exceptions dialog.
 *
 */
final class OpenExcludeExceptionsTask implements Runnable {

    private SettingsActionListener listener;

    OpenExcludeExceptionsTask(SettingsActionListener s) {
        listener = s;
    }

    public final void run() {
        // A fresh controller is built every time this task runs.
        FilterDialogController fd = new FilterDialogController();
        fd.show(listener.owner.dialog,
                listener.owner.exclusionSettings,
                false);

        // update the display field
        listener.settings.excludeField.setText(
                OptionsDialog.joinList(listener.owner.exclusionSettings.getExcludeExceptions()));
    }
}
