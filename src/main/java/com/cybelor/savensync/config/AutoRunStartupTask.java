package com.cybelor.savensync.config;

import com.cybelor.syncengine.service.Action2;

/**
 * Reads the autorun command-line flags and passes them to the launcher once the UI has been
 * initialized.
 */
final class AutoRunStartupTask implements Action2 {
    private StartupLauncher owner;

    /**
     * The byte argument is not used; it only separates this constructor's signature from the
     * package-visible one.
     */
    private AutoRunStartupTask(StartupLauncher l, byte marker) {
        owner = l;
    }

    @Override
    public final void execute() {
        boolean syncing;
        boolean scheduling;
        boolean closeAfterRun;
        boolean hideDuringRun;
        boolean showWindow = true;

        // Read the autorun options passed on the command line
        syncing = CommandLineProperties.getBooleanProperty("cmdProp.autorun");
        // A flag missing from the command line reads as false.
        scheduling = CommandLineProperties.getBooleanProperty("cmdProp.autoschedule");
        closeAfterRun = CommandLineProperties.getBooleanProperty("cmdProp.closeafterrun");
        hideDuringRun = CommandLineProperties.getBooleanProperty("cmdProp.hideduringrun");

        // The window is hidden only when a run or schedule was requested
        if (hideDuringRun && (syncing || scheduling)) {
            showWindow = false;
        }

        //Configure and display the UI
        AppBootstrap.initialize();

        // Runs only after AppBootstrap.initialize has returned.
        this.owner.launch(0, showWindow, syncing, scheduling, closeAfterRun);
    }

    AutoRunStartupTask(StartupLauncher par1) {
        this(par1, (byte) 0);
    }
}
