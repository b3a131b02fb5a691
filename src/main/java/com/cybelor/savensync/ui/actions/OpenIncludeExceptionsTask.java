/*
 * Opens a new filter dialog on the exclusion settings with flag true, then, once show returns,
 * writes the joined include exceptions into the include field.
 */
package com.cybelor.savensync.ui.actions;

/**
 * Opens the include exceptions dialog.
 *
 */
final class OpenIncludeExceptionsTask implements Runnable {

    private FilteringActionListener listener;

    OpenIncludeExceptionsTask(FilteringActionListener f) {
        listener = f;
    }

    public final void run() {
        FilterDialogController fd = new FilterDialogController();
        // The same exclusionSettings object is passed as in the exclude task; only the final flag
        // differs.
        fd.show(
                listener.owner.dialog,
                listener.owner.exclusionSettings,
                true);

        // update the display field
        listener.settings.includeField.setText(
                OptionsDialog.joinList(
                        listener.owner.exclusionSettings.getIncludeExceptions()));
    }
}
