/*
 * Holds the application's shared Swing actions as static constants, along with static routines
 * that save a project file and start a run. Every action label comes from AppContext's message
 * bundle when this class is first loaded, so the bundle must be ready before anything touches
 * MainActions. Components that share an instance, such as the help buttons in OptionsDialog, see
 * each change to its state. saveProject calls chooseProjectFile when the user declines to
 * overwrite, and startRun sends work either to a whole-project start or to a job start in
 * ServiceManager.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.ProjectRegistry;
import com.cybelor.savensync.filefilters.ProjectFileFilter;
import com.cybelor.savensync.wizard.HelpAction;
import com.cybelor.syncengine.ServiceManager;
import com.obnorix.common.exception.ResourceException;

import java.io.File;
import java.io.IOException;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MainActions {
    // Getting log
    static final Log			      LOG									= LogFactory
										      .getLog(MainActions.class
											      .getName());
    // Application Level Conditional Actions
    public static final Action		      updaterAction							= new CheckUpdatesAction(
										      AppContext.getMessages()
											      .getMessage(
												      "updater.actiontitle"));
    /**
     * It uses the same message key, and so the same label, as updaterAction.
     */
    public static final Action		      updaterSettingsAction					= new AutoCheckUpdatesAction(
										      AppContext.getMessages()
											      .getMessage(
												      "updater.actiontitle"));
    public static final Action		      licensingAction						= new LicenseInfoAction(
										      AppContext.getMessages()
											      .getMessage(
												      "licensing.actiontitle"));
    /**
     * The label is fixed text chosen by demo mode, not a message from the bundle.
     */
    public static final Action		      startupOptionsAction					= new StartupOptionsAction(
										      AppContext
											      .isDemoMode() ? "Startup/Shutdown Options"
											      : "Startup Options");
    public static final Action		      createDesktopShortcutAction			= new DesktopShortcutAction(
										      "Create Desktop Shortcut");
    // Project Actions
    public static final Action		      newProjectAction						= new NewProjectAction(
										      AppContext.getMessages()
											      .getMessage(
												      "project.new.actiontitle",
												      "Project"));
    public static final Action		      openProjectAction						= new OpenProjectAction(
										      AppContext.getMessages()
											      .getMessage(
												      "project.open.actiontitle",
												      "Project"));
    public static final Action		      reopenProjectAction					= new ReopenProjectAction(
										      AppContext.getMessages()
											      .getMessage(
												      "project.reopen.actiontitle",
												      "Project"));
    /**
     * saveProject enables or disables this action after each save, depending on whether the
     * project document is still modified.
     */
    public static final Action		      saveProjectAction						= new SaveProjectAction(
										      AppContext.getMessages()
											      .getMessage(
												      "project.save.actiontitle",
												      "Project"));
    public static final Action		      saveProjectAsAction					= new SaveAsAction(
										      AppContext.getMessages()
											      .getMessage(
												      "project.saveas.actiontitle"));
    public static final Action		      editScheduleAction					= new EditScheduleAction(
										      AppContext.getMessages()
											      .getMessage(
												      "project.schedule.edit.actiontitle",
												      "Schedule"));
    public static final Action		      showMessagesAction					= new ShowMessagesAction(
										      AppContext.getMessages()
											      .getMessage(
												      "messages.show.actiontitle"));
    public static final Action		      projectOptionsAction					= new ProjectOptionsAction(
										      AppContext.getMessages()
											      .getMessage(
												      "project.options.show.actiontitle",
												      "Project"));
    public static final Action		      appOptionsAction						= new ApplicationOptionsAction(
										      AppContext.getMessages()
											      .getMessage(
												      "appconfig.options.show.actiontitle"));
    /**
     * OptionsDialog sets the logs folder as this action's command on its reporting tab.
     */
    public static final Action		      showLogsAction						= new ShowLogsAction(
										      AppContext.getMessages()
											      .getMessage(
												      "gui.menu.showlogs.title"));
    // Project State Actions
    public static final Action		      runProjectNowAction					= new RunNowAction(
										      AppContext.getMessages().getMessage("project.runnow.actiontitle"));
    public static final Action		      runSelectedJobAction					= new RunSelectedAction(
										      AppContext.getMessages().getMessage("project.runselected.actiontitle", "Job"));

    public static final Action		      runScheduleAction						= new RunScheduleAction(
										      AppContext.getMessages().getMessage("project.runschedule.actiontitle", "Schedule"));

    public static final Action		      stopRunAction							= new StopSyncAction(
										      AppContext.getMessages().getMessage("project.stoprun.actiontitle"));

    public static final Action		      clearJobStatsAction					= new ClearStatsAction(
										      AppContext.getMessages().getMessage("project.job.clearstats.actiontitle", "Job"));

    // Job Actions
    public static final Action		      addJobAction							= new AddJobAction(
										      AppContext.getMessages()
											      .getMessage(
												      "project.job.add.actiontitle",
												      "Job"));
    public static final Action		      editJobAction							= new EditJobAction(
										      AppContext.getMessages()
											      .getMessage(
												      "project.job.edit.actiontitle",
												      "Job"));
    public static final Action		      copyJobAction							= new CopyJobAction(
										      AppContext.getMessages()
											      .getMessage(
												      "project.job.copy.actiontitle",
												      "Job"));
    public static final Action		      deleteJobAction						= new DeleteJobAction(
										      AppContext.getMessages()
											      .getMessage(
												      "project.job.delete.actiontitle",
												      "Job"));
    // Tray Actions
    public static final Action		      showAppAction							= new ShowWindowAction(
										      AppContext.getMessages()
											      .getMessage(
												      "app.show.actiontitle",
												      "Save-N-Sync"));
    public static final Action		      exitAppAction							= new ExitAction(
										      AppContext.getMessages()
											      .getMessage("app.exit.actiontitle"));

    // Help Actions
    public static final Action		      helpAction							= new HelpAction(
										      AppContext.getMessages()
											      .getMessage(
												      "help.show.actiontitle",
												      "Save-N-Sync"));

    /**
     * saves the current project to the given file, prompting overwrite if the
     * file already exists
     */
    public static final void saveProject(File f) {
	// The project document is fetched before the null check, but it is only used when a file is
	// given.
	ProjectRegistry proj = AppContext.getProjectDocument();
	// A null file, for example from a cancelled chooser, does nothing; this is also what ends the
	// NO_OPTION recursion below.
	if (f != null) {
	    if (f.exists()) {
		String msg = AppContext.getMessages().getMessage("project.overwrite");
		// Yes overwrites the file, No asks for a different file, and Cancel leaves everything
		// unchanged.
		int result = Dialogs
			.askYesNoCancel(AppContext.getMainWindow(), msg);
		if (result == JOptionPane.YES_OPTION) {
		    try {
			// In the overwrite path the document is reset before the current project properties
			// are set on it and written out.
			proj.reset();
			proj.setConfiguration(AppContext.getProjectProperties());
			proj.saveAs(f.getAbsolutePath());
			AppContext.getApplicationProperties()
				.addRecentProjectPath(f.getAbsolutePath());
			MainFrameController.getInstance()
				.refreshRecentProjects();
			// After a successful save the save action is enabled only if the document still
			// reports changes, so an unmodified document leaves it disabled.
			MainActions.saveProjectAction.setEnabled(!proj
				.isUnmodified());
			MainFrameController.getInstance().refreshTitle();
		    } catch (ResourceException e) {
			// If saving fails, the error is logged and shown, and the recent list and title are
			// not updated.
			LOG.error(e);
			Dialogs.showFrameMessage(AppContext.getMainWindow(), 2, "Save Project", String.valueOf(e.getMessage()));
		    }

		}
		// Reopens the chooser in the same folder and calls itself again with the result, so each
		// further existing file prompts again until the user overwrites, cancels or closes the
		// chooser.
		if (result == JOptionPane.NO_OPTION) {
		    saveProject(chooseProjectFile(f.getParent()));
		}
	    } else {
		try {
		    // The empty file is created before the document is written; if creation throws
		    // IOException, nothing is saved or recorded as recent.
		    f.createNewFile();
		    proj.setConfiguration(AppContext.getProjectProperties());
		    proj.saveAs(f.getAbsolutePath());

		    AppContext.getApplicationProperties().addRecentProjectPath(
			    f.getAbsolutePath());
		    MainFrameController.getInstance().refreshRecentProjects();
		    MainActions.saveProjectAction.setEnabled(!proj.isUnmodified());
		    MainFrameController.getInstance().refreshTitle();
		} catch (ResourceException e) {
		    LOG.error(e);
		    Dialogs.showFrameMessage(AppContext.getMainWindow(), 2, "Save Project", String.valueOf(e.getMessage()));
		} catch (IOException e) {
		    LOG.error(e);
		    Dialogs.showFrameMessage(AppContext.getMainWindow(), 2, "Save Project", String.valueOf(e.getMessage()));
		}

	    }
	}

    }

    /**
     * Shows the save file selection dialog and returns selected file
     */
    public static final File chooseProjectFile(String rootDir) {
	// A null folder, for example the parent of a path with no parent, logs an error and returns
	// null, which saveProject treats as nothing to do.
	if (rootDir != null) {
	    JFileChooser fc = new JFileChooser(rootDir);
	    fc.addChoosableFileFilter(new ProjectFileFilter());
	    // With the accept-all filter removed, the chooser shows only the project file filter.
	    fc.setAcceptAllFileFilterUsed(false);
	    // Pre-fills "NewProject.sns" inside the starting folder.
	    fc.setSelectedFile(new File(rootDir, "NewProject.sns"));
	    int returnVal = fc.showSaveDialog(AppContext.getMainWindow());
	    if (returnVal == JFileChooser.APPROVE_OPTION) {
		File f = fc.getSelectedFile();
		String n = f.getAbsolutePath();
		// The extension check is case-sensitive: choosing "backup" in C:\p returns
		// C:\p\backup.sns, while "backup.sns" is returned as it is.
		if (!n.endsWith(".sns")) {
		    n += ".sns";
		    f = new File(n);
		}
		return f;
	    } else {
		return null;
	    }
	} else {
	    LOG.error(AppContext.getMessages().getMessage(
		    "project.savedialog.error"));
	    return null;
	}
    }

    /**
     * Starts the current project right away, or hands it to the scheduler
     */
    static void startRun(boolean scheduled, boolean runAll, String jobName) {
	// The main frame is set to the running state only for a manual run; a scheduled start passes
	// false.
	MainFrameController.getInstance().setRunningState(!scheduled);
	if (scheduled) {
	    // A scheduled start hands the whole project over and ignores runAll and jobName.
	    ServiceManager.getInstance().startProject(AppContext.getProject(),
		    null);
	    return;
	}
	// A manual start passes runAll and jobName, so either the whole project or the named job can
	// be run.
	ServiceManager.getInstance().startJob(AppContext.getProject(), runAll,
		jobName, null);
    }
}
