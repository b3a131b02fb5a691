/*
 * Each run creates a new OptionsDialog and shows it over the main window with the flag false; the
 * action argument is ignored.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;

final class OpenHelpTask implements Runnable {

    OpenHelpTask(final ProjectOptionsAction action) {
    }

    public final void run() {
        final OptionsDialog options = new OptionsDialog();
        options.showDialog(AppContext.getMainWindow(), false);
    }
}
