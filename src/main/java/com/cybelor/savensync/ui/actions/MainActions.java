package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.ProjectRegistry;
import com.cybelor.savensync.filefilters.ProjectFileFilter;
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
											      .getString(
												      "updater.actiontitle"));
    public static final Action		      updaterSettingsAction					= new AutoCheckUpdatesAction(
										      AppContext.getMessages()
											      .getString(
												      "updater.actiontitle"));
    public static final Action		      licensingAction						= new LicenseInfoAction(
										      AppContext.getMessages()
											      .getString(
												      "licensing.actiontitle"));
    public static final Action		      startupOptionsAction					= new StartupOptionsAction(
										      AppContext
											      .isDemoMode() ? "Startup/Shutdown Options"
											      : "Startup Options");
    public static final Action		      createDesktopShortcutAction			= new DesktopShortcutAction(
										      "Create Desktop Shortcut");
    // Project Actions
    public static final Action		      newProjectAction						= new NewProjectAction(
										      AppContext.getMessages()
											      .getString(
												      "project.new.actiontitle",
												      "Project"));
    public static final Action		      openProjectAction						= new OpenProjectAction(
										      AppContext.getMessages()
											      .getString(
												      "project.open.actiontitle",
												      "Project"));
    public static final Action		      reopenProjectAction					= new ReopenProjectAction(
										      AppContext.getMessages()
											      .getString(
												      "project.reopen.actiontitle",
												      "Project"));
    public static final Action		      saveProjectAction						= new SaveProjectAction(
										      AppContext.getMessages()
											      .getString(
												      "project.save.actiontitle",
												      "Project"));
    public static final Action		      saveProjectAsAction					= new SaveAsAction(
										      AppContext.getMessages()
											      .getString(
												      "project.saveas.actiontitle"));
    public static final Action		      editScheduleAction					= new EditScheduleAction(
										      AppContext.getMessages()
											      .getString(
												      "project.schedule.edit.actiontitle",
												      "Schedule"));
    public static final Action		      showMessagesAction					= new ShowMessagesAction(
										      AppContext.getMessages()
											      .getString(
												      "messages.show.actiontitle"));
    public static final Action		      projectOptionsAction					= new ProjectOptionsAction(
										      AppContext.getMessages()
											      .getString(
												      "project.options.show.actiontitle",
												      "Project"));
    public static final Action		      appOptionsAction						= new ApplicationOptionsAction(
										      AppContext.getMessages()
											      .getString(
												      "appconfig.options.show.actiontitle"));
    public static final Action		      showLogsAction						= new ShowLogsAction(
										      AppContext.getMessages()
											      .getString(
												      "gui.menu.showlogs.title"));
    // Project State Actions
    public static final Action		      runProjectNowAction					= new RunNowAction(
										      AppContext.getMessages().getString("project.runnow.actiontitle"));
    public static final Action		      runSelectedJobAction					= new RunSelectedAction(
										      AppContext.getMessages().getString("project.runselected.actiontitle", "Job"));

    public static final Action		      runScheduleAction						= new RunScheduleAction(
										      AppContext.getMessages().getString("project.runschedule.actiontitle", "Schedule"));

    public static final Action		      stopRunAction							= new StopSyncAction(
										      AppContext.getMessages().getString("project.stoprun.actiontitle"));

    public static final Action		      clearJobStatsAction					= new ClearStatsAction(
										      AppContext.getMessages().getString("project.job.clearstats.actiontitle", "Job"));

    // Job Actions
    public static final Action		      addJobAction							= new AddJobAction(
										      AppContext.getMessages()
											      .getString(
												      "project.job.add.actiontitle",
												      "Job"));
    public static final Action		      editJobAction							= new EditJobAction(
										      AppContext.getMessages()
											      .getString(
												      "project.job.edit.actiontitle",
												      "Job"));
    public static final Action		      copyJobAction							= new CopyJobAction(
										      AppContext.getMessages()
											      .getString(
												      "project.job.copy.actiontitle",
												      "Job"));
    public static final Action		      deleteJobAction						= new DeleteJobAction(
										      AppContext.getMessages()
											      .getString(
												      "project.job.delete.actiontitle",
												      "Job"));
    // Tray Actions
    public static final Action		      showAppAction							= new ShowWindowAction(
										      AppContext.getMessages()
											      .getString(
												      "app.show.actiontitle",
												      "Save-N-Sync"));
    public static final Action		      exitAppAction							= new ExitAction(
										      AppContext.getMessages()
											      .getString("app.exit.actiontitle"));

    // Help Actions
    public static final Action		      helpAction							= new ShowHelpAction(
										      AppContext.getMessages()
											      .getString(
												      "help.show.actiontitle",
												      "Save-N-Sync"));

    /**
     * saves the current project to the given file, prompting overwrite if the
     * file already exists
     */
    public static final void saveProject(File f) {
	ProjectRegistry proj = AppContext.getProjectDocument();
	if (f != null) {
	    if (f.exists()) {
		String msg = AppContext.getMessages().getString("project.overwrite");
		int result = Dialogs
			.askYesNoCancel(AppContext.getMainWindow(), msg);
		if (result == JOptionPane.YES_OPTION) {
		    try {
			proj.reset();
			proj.setProperties(AppContext.getProjectProperties());
			proj.setPath(f.getAbsolutePath());
			AppContext.getApplicationProperties()
				.addRecentProjectPath(f.getAbsolutePath());
			MainFrameController.getInstance()
				.refreshRecentProjects();
			MainActions.saveProjectAction.setEnabled(!proj
				.isDirty());
			MainFrameController.getInstance().refreshTitle();
		    } catch (ResourceException e) {
			LOG.error(e);
		    }

		}
		if (result == JOptionPane.NO_OPTION) {
		    saveProject(chooseProjectFile(f.getAbsolutePath()));
		}
	    } else {
		try {
		    f.createNewFile();
		    proj.setProperties(AppContext.getProjectProperties());
		    proj.setPath(f.getAbsolutePath());

		    AppContext.getApplicationProperties().addRecentProjectPath(
			    f.getAbsolutePath());
		    MainFrameController.getInstance().refreshRecentProjects();
		    MainActions.saveProjectAction.setEnabled(!proj.isDirty());
		    MainFrameController.getInstance().refreshTitle();
		} catch (ResourceException e) {
		    LOG.error(e);
		} catch (IOException e) {
		    LOG.error(e);
		}

	    }
	}

    }

    /**
     * Shows the save file selection dialog and returns selected file
     */
    public static final File chooseProjectFile(String rootDir) {
	if (rootDir != null) {
	    JFileChooser fc = new JFileChooser(rootDir);
	    fc.addChoosableFileFilter(new ProjectFileFilter());
	    fc.setAcceptAllFileFilterUsed(false);
	    fc.setSelectedFile(new File(rootDir, "NewProject.sns"));
	    int returnVal = fc.showSaveDialog(AppContext.getMainWindow());
	    if (returnVal == JFileChooser.APPROVE_OPTION) {
		File f = fc.getSelectedFile();
		String n = f.getAbsolutePath();
		if (!n.endsWith(".sns")) {
		    n += ".sns";
		    f = new File(n);
		}
		return f;
	    } else {
		return null;
	    }
	} else {
	    LOG.error(AppContext.getMessages().getString(
		    "project.savedialog.error"));
	    return null;
	}
    }

    /**
     * Starts the current project right away, or hands it to the scheduler
     */
    static void startRun(boolean scheduled, boolean runAll, String jobName) {
	MainFrameController.getInstance().setRunningState(!scheduled);
	if (scheduled) {
	    ServiceManager.getInstance().startSchedule(AppContext.getProject(),
		    null);
	    return;
	}
	ServiceManager.getInstance().startJob(AppContext.getProject(), runAll,
		jobName, null);
    }
}
