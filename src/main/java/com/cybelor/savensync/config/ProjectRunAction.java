package com.cybelor.savensync.config;

import com.obnorix.common.exception.ResourceException;
import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.licensing.LicenseManager2;
import com.cybelor.savensync.support.ShortcutUtil;
import com.cybelor.savensync.ui.actions.Dialogs;
import com.cybelor.savensync.wizard.ProjectWizardHelper;
import com.cybelor.syncengine.domain.Project;
import com.cybelor.syncengine.support.SystemInfo;

import java.io.File;

/**
 * Callback that saves the project handed over to it and creates a
 * shortcut for running that project.
 */
final class ProjectRunAction implements ProjectCallback {
    /** settings passed on to the launcher's startup run */
    private boolean nativeUi;
    private boolean closeAfterRun;
    private boolean hideDuringRun;
    private boolean autoRun;
    private StartupLauncher manager;

    /** Creates a new ProjectRunAction */
    protected ProjectRunAction( StartupLauncher manager, boolean enableNativeUi, boolean closeApp, boolean runHidden, boolean saveShortcut ) {
        this.manager = manager;
        this.nativeUi = enableNativeUi;
        this.closeAfterRun = closeApp;
        this.hideDuringRun = runHidden;
        // The saveShortcut argument is kept as autoRun and becomes the autorun setting of
        // runStartup.
        this.autoRun = saveShortcut;
    }

    /**
     * Runs the startup with this action's settings.
     */
    @Override
    public final void onFinished() {
        // The argument order must match runStartup: nativeUi, closeAfterRun, hideDuringRun,
        // autoRun.
        manager.runStartup(nativeUi, closeAfterRun, hideDuringRun, autoRun);
    }

    /**
     * Saves the given project and creates a shortcut to run it, or shows the
     * licensing issues if the project may not be used.
     */
    @Override
    public final void onProjectLoaded( Project p, boolean isEval, boolean autoStart, String paramString ) {
        // Refreshes first, so the conflict check sees the current license state.
        LicenseManager2.getInstance().refresh();
        String errors;
        // An empty string means no conflicts. Any other text is shown as the message in the else
        // branch.
        if ( (errors = LicenseManager2.getInstance().checkConflicts(p)).equals("") ) {
            // reset the project in the AppContext's ProjectDocument object
            AppContext.getProjectDocument().reset();
            ProjectRegistry registry = AppContext.getProjectDocument();

            // set the project to the project document
            ProjectProperties properties = new ProjectProperties();
            properties.setProject(p);
            registry.setConfiguration(properties);

            // if this is a new project, fill in the project name field
            if (!registry.isSaved())
                registry.setProjectName(ProjectWizardHelper.nextProjectFile(paramString));

            // save the project file
            try {
                // Saved under its own project name. On failure the main frame is restored and the
                // method stops before the context update and the shortcut.
                registry.saveAs(registry.getProjectName());
            }
            catch (ResourceException e) {
                e.printStackTrace();
                Dialogs.showMessage(1, "Save-N-Sync", e.getMessage() != null ? e.getMessage() : e.toString());
                SystemTrayManager.showMainFrame(false);
                return;
            }

            // make sure the app context knows about our new project too
            AppContext.setProjectProperties(properties);

            // now create the shortcut to the project
            StringBuilder args = new StringBuilder();
            // The file name is quoted so a path with spaces stays a single value for "-0", e.g. -0
            // "C:\My Projects\a.sns".
            args.append("-0 \"").append(AppContext.getProjectDocument().getFileName()).append("\"");

            if (autoStart) {
                // Run immediately, hidden, then close. CommandLineHandler describes "-m" and "-z"
                // as requiring "-a".
                args.append(" -a"); // auto run
                args.append(" -m"); // hide during run
                args.append(" -z"); // close after run

                // if we're windows, do the OS calls to create the shortcut
                if (SystemInfo.isWindows()) {
                    // create the path to the executable
                    final String exePath = new File(AppBootstrap.getWorkingDirectory().getAbsolutePath(), "Save-N-Sync.exe").getAbsolutePath();
                    ShortcutUtil.createDesktopShortcut(exePath,
                    		 paramString, "Save-N-Sync - " + AppContext.getProjectDocument().getFileName(), new File(AppBootstrap.getImagesDirectory(), "sns.ico").getAbsolutePath(), args.toString(), false);
                }
            }
            else {
                // The startup shortcut uses "-as", so the project runs by its own schedule.
                args.append(" -as"); // auto start according to schedules
                args.append(" -m"); // hide during run

                // if we're windows, do the OS calls to create the shortcut
                if (SystemInfo.isWindows()) {
                    // create the path to the executable
                    final String exePath = new File(AppBootstrap.getWorkingDirectory().getAbsolutePath(), "Save-N-Sync.exe").getAbsolutePath();
                    // call the OS to create the startup shortcut
                    ShortcutUtil.createStartupShortcut(exePath,
                    		"Save-N-Sync - " + AppContext.getProjectDocument().getFileName(), new File(AppBootstrap.getImagesDirectory(), "sns.ico").getAbsolutePath(), args.toString(), false);
                }
            }

            // Evaluation ignores this action's settings and always runs hidden, without native UI,
            // closing or autorun.
            if (isEval)
                manager.runStartup(false, false, true, false);
            else
                onFinished();
        }
        else {
            Dialogs.showMessage(1, AppContext.getMessages().getMessage("licensing.issuestitle"), errors);
            SystemTrayManager.showMainFrame(false);
        }
    }
}
