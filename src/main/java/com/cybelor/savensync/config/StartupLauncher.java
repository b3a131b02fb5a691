/*
 * Runs application startup up to a tray, a main frame and optional sync runs. start branches on
 * AppContext.isExiting(): that mode adds exclusion patterns, probes the working directory for
 * write access and imports preferences, while the other mode claims local port 32327 as a
 * single-instance lock on Linux. Each branch then creates an AutoRunStartupTask. launch with an
 * attempt count hands off to LaunchRetryTask, which calls the flag-only launch once active
 * licenses are found. That launch initializes ServiceManager and routes to the license wizard, the
 * project wizard or runStartup.
 */
package com.cybelor.savensync.config;

import com.install4j.api.launcher.StartupNotification;
import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.wizard2.WizardController2;
import com.cybelor.savensync.licensing.LicenseManager2;
import com.cybelor.savensync.licensing.LicenseUtils;
import com.cybelor.savensync.ui.actions.Dialogs;
import com.cybelor.savensync.ui.actions.MainActions;
import com.cybelor.savensync.ui.actions.MainFrameController;
import com.cybelor.savensync.wizard.WizardController;
import com.cybelor.syncengine.ServiceManager;
import com.cybelor.syncengine.StatusManager;
import com.cybelor.syncengine.domain.SyncFileDefaults;
import com.cybelor.syncengine.domain.SyncJobNames;
import com.cybelor.syncengine.domain.VFSPathConfig;
import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;
import com.cybelor.syncengine.events.ScheduleTriggers;
import com.cybelor.syncengine.support.SystemInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StartupLauncher {
    static final Log log = LogFactory.getLog(StartupLauncher.class);
    /**
     * Bound to port 32327 on Linux unless AppContext.isBlockPort(); a later process that probes
     * that port with isInstanceRunning finds it.
     */
    ServerSocket lockSocket;

    public final void start() {
        SystemTrayManager.configureLookAndFeel();
        // This mode adds three name patterns to the shared SyncFileDefaults exclusion list.
        if (AppContext.isExiting()) {
            //excluded from synchronization
            SyncFileDefaults.excludePatterns.add("DriveKeeper");
            SyncFileDefaults.excludePatterns.add("autorun.inf");
            SyncFileDefaults.excludePatterns.add("Backup My Memory Stick");
            log.debug("Flash signal");
            // The relative path resolves against the working directory, so creating and deleting
            // this probe file tests write access there; an IOException ends in a fatal error.
            final File file = new File("sns.tmp");
            try {
                file.createNewFile();
                file.delete();
            } catch (IOException e) {
                AppContext.showFatalError("Unable to write to flash drive! Please make sure the drive is not locked and restart the utility.");
            }
            // If importPreferences throws FileNotFoundException, the startup task goes to
            // WizardController2.showEula instead of running directly.
            try {
                LicenseUtils.importPreferences();
                new AutoRunStartupTask(this).execute();
            } catch (FileNotFoundException e) {
                WizardController2.showEula(new AutoRunStartupTask(this));
            }
        } else {
            if (SystemInfo.isLinux()) {
                if (!AppContext.isBlockPort()) {
                    // The lock port is probed before it is bound; if anything accepts a
                    // connection, a fatal error is shown.
                    if (isInstanceRunning(32327)) {
                        AppContext.showFatalError("A copy of DriveKeeper is already running on this system.");
                    }
                    try {
                        // A bind failure here is only logged, and startup continues without the
                        // lock or its listener thread.
                        lockSocket = new ServerSocket(32327);
                        new SocketListenerThread(this).start();
                        log.debug("listening...");
                    } catch (IOException e) {
                        log.error(e);
                    }
                }
            }

            new AutoRunStartupTask(this).execute();
        }
    }

    /**
     * With attempt 0, the LaunchRetryTask allows three license dialog rounds before a fatal error.
     */
    final void launch(int attempt, boolean startService, boolean showWizard, boolean autoStart, boolean runUpdates) {
        new LaunchRetryTask(this, attempt, startService, showWizard, autoStart, runUpdates).execute();
    }

    /**
     * Sets names on ServiceManager and initializes it with LicenseManager2 before the license
     * refresh and the blocked check. The last initialize argument is false when
     * AppContext.isExiting().
     */
    final void launch(boolean startService, boolean showWizard, boolean autoStart, boolean runUpdates) {
        if (AppContext.isExiting()) {
            LicenseUtils.exportPreferences();
        }
        ServiceManager.setStarted(true);
        ServiceManager.setEngineName("DriveKeeper");
        ServiceManager.setJobName("Job");
        ServiceManager.setClJobName("CLJob");
        ServiceManager.setScheduleName("Schedule");
        ServiceManager.setProjectName("Project");
        ServiceManager.getInstance().initialize(LicenseManager2.getInstance(), null, !AppContext.isExiting());
        LicenseManager2.getInstance().refresh();

        // A blocked license hands all startup to WizardController2 with the current license state;
        // this path never reaches runStartup, the tray or the main frame.
        if (LicenseManager2.getInstance().isLicenseBlocked()) {
            StatusManager.getInstance().setListener(WizardController2.getInstance());
            WizardController2.getInstance().start(LicenseManager2.getInstance().getLicenseState());
            return;
        }

        // Only a plain start (neither showWizard nor autoStart) with
        // AppContext.isStartWithWizard() goes through the project wizard; every other case goes
        // straight to runStartup.
        if (!showWizard && !autoStart) {
            String lastOpenProject = "";
            boolean opened = false;
            if (AppContext.isStartWithWizard()) {
                // The last recent project is opened first so the wizard can be told whether a
                // project is open. A stale path is removed from the recent list, and an empty path
                // skips both steps.
                if (!(lastOpenProject = AppContext.getApplicationProperties().getLastRecentProjectPath()).equals("")) {
                    if (new File(lastOpenProject).exists()) {
                        if (AppBootstrap.openProject(lastOpenProject)) {
                            opened = true;
                        }
                    } else {
                        AppContext.getApplicationProperties().removeRecentProjectPath(lastOpenProject);
                        log.warn(AppContext.getMessages().getMessage("project.lastopened.dne", "Project", lastOpenProject));
                    }
                }

                // The first argument is true when no project was opened; ProjectRunAction carries
                // the four flags.
                WizardController.getInstance().start(!opened, new ProjectRunAction(this, startService, showWizard, autoStart, runUpdates));
            } else {
                runStartup(startService, showWizard, autoStart, runUpdates);
            }
        } else {
            runStartup(startService, showWizard, autoStart, runUpdates);
        }
    }

    /**
     * Sets up the tray, the main frame controller and a startup listener, then resolves a project
     * in priority order: cmdProp.project, then a job built from cmdProp.source and cmdProp.target,
     * then the last recent project when isReopenLast. Finally it may run the project automatically
     * and either registers an exit listener or checks for updates.
     */
    final void runStartup(boolean startService, boolean showWizard, boolean autoStart, boolean runUpdates) {
        SystemTrayManager.installTray(startService);
        MainFrameController.getInstance().init(startService);

        StartupNotification.registerStartupListener(new StartupListener(this));

        // The two ServiceManager timing settings are copied only when application properties
        // exist.
        if (AppContext.getApplicationProperties() != null) {
            ServiceManager.setTimerDelay(AppContext.getApplicationProperties().getEdMillisComparisonBuffer());
            ServiceManager.setEnableRealtimeCheck(AppContext.getApplicationProperties().isIgnoreMillisWhenComparingFiles());
        }

        // opened starts true and is cleared by any failed open or invalid command-line argument.
        // With no project requested it stays true, so the automatic run below then depends on
        // getProjectProperties.
        boolean opened = true;
        String project;

        if (CommandLineProperties.getProperty("cmdProp.project") != null) {
            // An empty cmdProp.project value opens nothing and leaves opened true.
            if (!(project = CommandLineProperties.getProperty("cmdProp.project")).equals("")) {
                if (new File(project).exists()) {
                    if (!AppBootstrap.openProject(project)) {
                        opened = false;
                    }
                } else {
                    log.warn(AppContext.getMessages().getMessage("project.dne", "Project", project));
                    opened = false;
                }
            }
        } else if (!(CommandLineProperties.getProperty("cmdProp.source") == null) && !(CommandLineProperties.getProperty("cmdProp.target") == null)) {
            // After resetProject, one enabled job from cmdProp.source to cmdProp.target is built
            // and added to AppContext.getProject(). Both properties must be present to reach this
            // branch.
            AppBootstrap.resetProject();
            final FileSynchronizationJob job = new FileSynchronizationJob();
            VFSPathConfig config = new VFSPathConfig();
            config.setDestinationDirectory(CommandLineProperties.getProperty("cmdProp.source"));
            job.setSourcePath(config);
            config = new VFSPathConfig();
            config.setDestinationDirectory(CommandLineProperties.getProperty("cmdProp.target"));
            job.addTargetPath(config);
            // The name is made unique against the current project, and the ID comes from
            // SyncJobNames.nextJobName.
            job.setFileSynchronizationJobName(SyncJobNames.uniqueJobName("Command-Line Generated Job", -1, AppContext.getProject()));
            job.setFileSynchronizationJobID(SyncJobNames.nextJobName(true, AppContext.getProject()));
            job.setJobEnabled(true);
            // cmdProp.opmode maps 0 to 3 to mode names; for example "2" gives
            // standardJobWithDeletions. Other numbers or non-numeric text log a warning, clear
            // opened and set no mode.
            if (CommandLineProperties.getProperty("cmdProp.opmode") != null) {
                try {
                    int m = Integer.parseInt(CommandLineProperties.getProperty("cmdProp.opmode"));
                    if (m == 1) {
                        job.setFileSynchronizationMode("biDirectionalJob");
                    } else if (m == 2) {
                        job.setFileSynchronizationMode("standardJobWithDeletions");
                    } else if (m == 3) {
                        job.setFileSynchronizationMode("standardJobWithDeletionsAndOverwrite");
                    } else if (m == 0) {
                        job.setFileSynchronizationMode("standardJob");
                    } else {
                        log.warn(AppContext.getMessages().getMessage("cli.invalidmode"));
                        opened = false;
                    }
                } catch (Exception e) {
                    log.warn(AppContext.getMessages().getMessage("cli.invalidmode"), e);
                    opened = false;
                }
            }
            // cmdProp.subfolders accepts exactly t, true, f or false (case-sensitive); anything
            // else logs a warning and clears opened.
            if (CommandLineProperties.getProperty("cmdProp.subfolders") != null) {
                String s = CommandLineProperties.getProperty("cmdProp.subfolders");
                if (s.equals("t") || s.equals("true")) {
                    job.setIncludeSubfolders(true);
                } else if (s.equals("f") || s.equals("false")) {
                    job.setIncludeSubfolders(false);
                } else {
                    log.warn(AppContext.getMessages().getMessage("cli.invalidsubfolderargument"));
                    opened = false;
                }
            }

            // The job is added even after an invalid argument; in that case opened=false only
            // stops the automatic run below.
            AppContext.getProject().addFileSynchronizationJob(job);
            // The job list and run buttons are refreshed only when both a main window and a
            // project exist.
            if (AppContext.getMainWindow() != null) {
                if (AppContext.getProject() != null) {
                    AppContext.getMainFrameController().reloadJobList();
                    MainFrameController.updateRunButtons();
                }
            }
        } else {
            if (AppContext.getApplicationProperties() != null) {
                if (AppContext.getApplicationProperties().isReopenLast()) {
                    if (!(project = AppContext.getApplicationProperties().getLastRecentProjectPath()).equals("")) {
                        // A recent path that no longer exists is removed from the recent list and
                        // only logged, and opened stays true.
                        if (new File(project).exists()) {
                            if (!AppBootstrap.openProject(project)) {
                                opened = false;
                            }
                        } else {
                            AppContext.getApplicationProperties().removeRecentProjectPath(project);
                            log.warn(AppContext.getMessages().getMessage("project.lastopened.dne", "Project", project));
                        }
                    }
                }
            }
        }

        // An automatic run needs project properties and opened. With showWizard, or with a
        // schedule list that ScheduleTriggers allows to run without the lock, startJob runs and
        // the running state is set true; otherwise startProject runs and it is set false.
        if (autoStart || showWizard) {
            if (AppContext.getProjectProperties() != null && opened) {
                if (showWizard || ScheduleTriggers.canRunWithoutLock(AppContext.getProject().getScheduleList(), LicenseManager2.getInstance())) {
                    String s = LicenseManager2.getInstance().checkConflicts(AppContext.getProject());
                    // An empty string from checkConflicts means no conflict. Otherwise the text is
                    // shown in a dialog and, with runUpdates, the main frame is shown too.
                    if (s.equals("")) {
                        ServiceManager.getInstance().startJob(AppContext.getProject(), true, "", null);
                        if (AppContext.getMainFrameController() != null) {
                            MainFrameController.getInstance().setRunningState(true);
                        }
                        SystemTrayManager.displayMessage(AppBootstrap.getWindowTitle(), AppContext.getMessages().getMessage("project.nonpersitantproject.started", "Project"));
                    } else {
                        Dialogs.showMessage(1,
                                AppContext.getMessages().getMessage("licensing.conflicts.messagetitle"),
                                s);
                        if (runUpdates) {
                            SystemTrayManager.showMainFrame(false);
                        }
                    }
                } else {
                    String s = LicenseManager2.getInstance().checkConflicts(AppContext.getProject());
                    if (s.equals("")) {
                        ServiceManager.getInstance().startProject(AppContext.getProject(), null);
                        if (AppContext.getMainFrameController() != null) {
                            MainFrameController.getInstance().setRunningState(false);
                        }
                        SystemTrayManager.displayMessage(AppBootstrap.getWindowTitle(), AppContext.getMessages().getMessage("project.persitantproject.started", "Project"));
                    } else {
                        Dialogs.showMessage(1,
                                AppContext.getMessages().getMessage("licensing.conflicts.messagetitle"),
                                s);
                        if (runUpdates) {
                            SystemTrayManager.showMainFrame(false);
                        }
                    }
                }
            } else {
                // Without a usable project, startService without runUpdates calls resetProject;
                // every other combination shows the main frame.
                if (startService) {
                    if (!runUpdates) {
                        AppBootstrap.resetProject();
                    } else {
                        SystemTrayManager.showMainFrame(false);
                    }
                } else {
                    SystemTrayManager.showMainFrame(false);
                }
            }
        }
        // With runUpdates and no autoStart, an ExitListener is registered as the ServiceManager
        // stop listener. The update check runs only on a plain start with neither showWizard nor
        // autoStart.
        if (runUpdates && !autoStart) {
            ServiceManager.getInstance().setStopListener(new ExitListener(this));
        } else if (!showWizard && !autoStart) {
            checkForUpdates();
        }
    }

    /**
     * A getTimeBetweenUpdates value of -1 disables the check. Otherwise the updater action fires
     * once more than that many milliseconds have passed since getLastUpdateRun; for example, an
     * interval of 86400000 and a last run 90000000 ms ago triggers it.
     */
    private static void checkForUpdates() {
        long checkInterval = AppContext.getApplicationProperties().getTimeBetweenUpdates();
        if (checkInterval != -1) {
            long lastRun = AppContext.getApplicationProperties().getLastUpdateRun();
            long current = System.currentTimeMillis();
            if (current - lastRun > checkInterval) {
                MainActions.updaterSettingsAction.actionPerformed(null);
            }
        }
    }

    /**
     * Reports whether anything accepts a TCP connection on localhost port 32327; any connection
     * failure counts as not running. A socket that did connect is closed in the finally block
     * before the method returns.
     */
    private static boolean isInstanceRunning(int port) {
        Socket socket = null;
        try {
            socket = new Socket("localhost", 32327);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    log.error(e);
                }
            }
        }
    }
}
