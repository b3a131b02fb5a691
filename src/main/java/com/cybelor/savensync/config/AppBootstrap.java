/*
 * Keeps the application's static startup state: the base, images, logs and docs directories, and
 * the shared log. initLogging must run before initialize, because initialize calls methods on log,
 * which stays null until initLogging assigns it. initialize loads the configuration and licenses,
 * puts a ProjectRegistry into AppContext as the project document, resets the project and registers
 * a shutdown hook. shutdown writes the window bounds and configuration back. openProject loads a
 * file through that registry and falls back to importLegacyProject when loading throws
 * ResourceException.
 */
package com.cybelor.savensync.config;

import com.obnorix.common.exception.ResourceException;
import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.licensing.LicenseManager;
import com.cybelor.savensync.licensing.LicenseManager2;
import com.cybelor.savensync.ui.actions.Dialogs;
import com.cybelor.savensync.ui.actions.MainFrameController;
import com.cybelor.syncengine.domain.Project;
import com.cybelor.syncengine.domain.SyncJobNames;
import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;
import com.cybelor.syncengine.domain.jobs.JobExecutionStatus;
import com.cybelor.syncengine.support.SystemInfo;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Scanner;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.SystemUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Sets up the application directories, configuration, licensing and project
 * document at startup, and opens project files.
 */
public class AppBootstrap {
	/**
	 * Null until initLogging runs, and the logging calls in this class use it without a null
	 * check.
	 */
	private static Log log = null;

	/**
	 * initialize sets this to an empty relative path, whose absolute form is the process working
	 * directory.
	 */
	private static File baseDirectory;
	private static File imagesDirectory;
	private static File logsDirectory;
	private static File docsDirectory;

	public static void initialize() {
		baseDirectory = new File("");
		String parentPath = baseDirectory.getAbsolutePath();
		new File(parentPath, "resources");
		new File(parentPath, "docs");

		// Both directories are resolved once, against the working directory current at this call.
		imagesDirectory = new File(parentPath, "resources/images");
		docsDirectory = new File(parentPath, "docs/html");

		AppConfig2 appConfig = AppConfig2.getInstance();

		// A failed load is only logged as fatal, and startup goes on with whatever getProperties
		// returns.
		if (!appConfig.isLoaded()) {
			if (!appConfig.load()) {
				log.fatal("Failed to load application configuration file!");
			}
		}

		// load application properties and put them in the app context
		AppContext.setApplicationProperties(appConfig.getProperties());

		// Everything thrown here, Errors included, is caught, so the rest of initialize still runs
		// when licensing fails.
		try {
			if (log.isDebugEnabled())
				log.debug("Initializing License Manager");

			LicenseManager licenseManager = LicenseManager.getInstance();
			licenseManager.reload();
			LicenseManager2.getInstance().refresh();
		} catch (Throwable t) {
			t.printStackTrace();
			log.error("Error initializing License Manager", t);
		}

		// The registry must be in AppContext before resetProject, which calls reset on
		// AppContext.getProjectDocument().
		ProjectRegistry registry = ProjectRegistry.getInstance();
		AppContext.setProjectDocument(registry);

		resetProject();

		if (log.isDebugEnabled()) {
			log.debug("\n" + SystemInfo.getSystemInfo());
		}

		// Each call to initialize registers one more hook.
		Runtime.getRuntime().addShutdownHook(new ShutdownHook());
	}

	/**
	 * Saves what the program keeps between starts: the main window's bounds
	 * and the application configuration.
	 */
	public static void shutdown() {
		SystemTrayManager.saveMainFrameBounds();
		// The live properties in AppContext, such as recent project paths added by openProject,
		// are copied into the config singleton before it is saved.
		AppConfig2.getInstance().setConfig(AppContext.getApplicationProperties());
		try {
			AppConfig2.getInstance().save();
		} catch (ResourceException e) {
			// A failed save is only logged, and shutdown still returns normally.
			log.error(e);
		}
	}

	public static void initLogging() {
		// Before initialize runs, baseDirectory is null, and File treats a null parent as absent,
		// so the folder becomes a relative Logs in the working directory.
		logsDirectory = new File(baseDirectory, "Logs");
		if (!logsDirectory.exists()) {
			logsDirectory.mkdirs();
		}

		log = LogFactory.getLog(AppBootstrap.class);

		if (log.isDebugEnabled()) {
			log.debug("Application Logging Started...");
		}
	}

	/**
	 * Swaps in a new empty Project after resetting the registry. The controller call is skipped
	 * while no main window exists, so this also works during startup.
	 */
	public static void resetProject() {
		AppContext.getProjectDocument().reset();

		ProjectProperties pp = new ProjectProperties();
		pp.setProject(new Project());
		AppContext.setProjectProperties(pp);

		if (AppContext.getMainWindow() != null)
			AppContext.getMainFrameController().resetJobControls();
	}

	/**
	 * Returns true only when the file loads in the current format and passes the platform and
	 * license checks. Each rejection calls resetProject, so no partly loaded project is left
	 * behind. On ResourceException the legacy import decides what stays loaded, and false is
	 * returned even when that import succeeds.
	 */
	public static boolean openProject(String projectFile) {
		resetProject();

		if (ProjectFileUtils.isCurrentVersion(projectFile)) {
			ProjectFileUtils.migrateProjectFile(projectFile);
		}

		boolean osSet = false;

		ProjectRegistry projectRegistry = AppContext.getProjectDocument();

		ProjectProperties pp;
		try {
			pp = (ProjectProperties) projectRegistry.load(
					new ProjectProperties(), projectFile);

			// A file with no OS name is stamped with the running OS, and osSet then marks the
			// document modified so that the stamp is saved.
			if (null == pp.getProject().getOsName()) {
				pp.getProject().setOsName(SystemUtils.OS_NAME);
				osSet = true;
			}

			boolean supported = SyncJobNames.isPlatformSupported(pp.getProject()
					.getOsName());

			if (!supported) {
				Dialogs.showMessage(
						JOptionPane.INFORMATION_MESSAGE,
						AppContext
								.getMessages()
								.getMessage(
										"project.invalidfile", "Project"),
						"SNS files created on one OS cannot be used on another!");
				resetProject();
				return false;
			}

			// An empty string means no conflict; any other text is shown to the user and the
			// project is dropped.
			String licenseMessages = LicenseManager2.getInstance().checkConflicts(
					pp.getProject());
			if (!licenseMessages.equals("")) {
				Dialogs.showMessage(JOptionPane.INFORMATION_MESSAGE,
						AppContext
								.getMessages()
								.getMessage("licensing.issuestitle"),
						licenseMessages);
				resetProject();
				return false;
			}

			// The loaded project replaces the empty one only after both checks have passed.
			AppContext.setProjectProperties(pp);
			projectRegistry.setConfiguration(AppContext.getProjectProperties());

			if (osSet) {
				projectRegistry.markModified();
			}

			projectRegistry.setFileName(projectFile);
			if (!osSet)
				projectRegistry.markUnmodified(true);
			projectRegistry.setLoaded(true);

			// Each loaded job gets a fresh execution status, replacing whatever status it carried.
			for (FileSynchronizationJob job : AppContext
					.getProjectProperties().getProject()
					.getFileSynchronizationJobs()) {
				job.setJobExecutionStatus(new JobExecutionStatus());
			}

			AppContext.getApplicationProperties().addRecentProjectPath(
					projectFile);

			if (AppContext.getMainWindow() != null
					&& AppContext.getProject() != null) {
				AppContext.getMainFrameController().reloadJobList();
				MainFrameController.updateRunButtons();
			}
			return true;
		} catch (ResourceException e) {
			// Only when the legacy import also fails is the user told and the project properties
			// cleared to null.
			if (!importLegacyProject(projectFile)) {
				Dialogs.showAppMessage(
						JOptionPane.INFORMATION_MESSAGE,
						AppContext.getMessages().getMessage(
								"project.invalidfile", "Project"));

				log.error(e);
				AppContext.setProjectProperties(null);
			}
		}

		return false;
	}

	/**
	 * Imports a legacy project file. A copy of the old file is kept with the
	 * suffix "_30" and the converted project is saved under the original path.
	 * Returns false if the file is not a legacy project or cannot be read.
	 */
	private static boolean importLegacyProject(String projectFile) {
		ProjectRegistry projectRegistry = AppContext.getProjectDocument();
		boolean error = false;
		boolean creatingProject = true;

		// Only the first line decides the format: a legacy file starts with '['. An empty file
		// reads as an empty line and so counts as not legacy.
		try {
			File pFile = new File(projectFile);
			Scanner s = new Scanner(pFile);

			String line;
			line = s.hasNextLine() ? s.nextLine() : "";
			s.close();

			if (line.startsWith("[")) {
				resetProject();
				ProjectProperties pp = AppContext
						.getProjectProperties();

				LegacyProjectConverter converter = new LegacyProjectConverter();
				String msg = converter.convertFile(pFile, pp.getProject());

				// A non-empty message lists conversion problems. If the user declines, nothing is
				// saved, yet true is returned because error stays false.
				if (!"".equals(msg)) {
					creatingProject = Dialogs.confirmAppFrame(
							AppContext.getMainWindow(), msg);
				}

				if (creatingProject) {
					String licenseMessages = LicenseManager2
							.getInstance().checkConflicts(pp.getProject());
					// On a license conflict the project is reset and nothing is written, but error
					// stays false, so true is returned.
					if (!"".equals(licenseMessages)) {
						Dialogs.showMessage(JOptionPane.INFORMATION_MESSAGE,
								AppContext.getMessages()
								.getMessage("licensing.issuestitle"),
								licenseMessages);
						resetProject();
					} else {
						AppContext.setProjectProperties(pp);

						projectRegistry.setFileName(projectFile);
						projectRegistry.setConfiguration(pp);

						// The original bytes are copied to the same path plus _30 (for example
						// a.sns becomes a.sns_30) before saveAs overwrites the original path with
						// the converted project.
						FileInputStream in = new FileInputStream(pFile);
						FileOutputStream out = new FileOutputStream(new File(pFile
								.getAbsolutePath()
								+ "_30"));
						try {
							IOUtils.copy(in, out);
						} finally {
							IOUtils.closeQuietly(in);
							IOUtils.closeQuietly(out);
						}
						projectRegistry.saveAs(pFile
								.getAbsolutePath());

						AppContext.getApplicationProperties().addRecentProjectPath(
								projectFile);

						if (AppContext.getMainWindow() != null
								&& AppContext.getProject() != null) {
							AppContext.getMainFrameController()
									.reloadJobList();
							MainFrameController.updateRunButtons();
						}
					}
				}
			} else {
				// not a legacy project file
				error = true;
			}
		} catch (FileNotFoundException e) {
			error = true;
			e.printStackTrace();
		} catch (IOException e) {
			error = true;
			e.printStackTrace();
		} catch (ResourceException e) {
			error = true;
			e.printStackTrace();
		}

		// Only an unreadable file, a first line that is not legacy, or a ResourceException yields
		// false.
		boolean success = error == false;

		return success;
	}

	public static File getBaseDirectory() {
		return baseDirectory;
	}

	/**
	 * Unlike getBaseDirectory, this builds a new empty path on each call and does not depend on
	 * initialize.
	 */
	public static File getWorkingDirectory() {
		return new File("");
	}

	public static File getImagesDirectory() {
		return imagesDirectory;
	}

	/**
	 * Before initialize sets imagesDirectory, the null parent makes names resolve against the
	 * working directory.
	 */
	private static String resolveImagePath(String name) {
		return new File(imagesDirectory, name).getAbsolutePath();
	}

	public static Icon getIcon(String name) {
		return new ImageIcon(resolveImagePath(name));
	}

	public static Image getSmallAppImage() {
		return Toolkit.getDefaultToolkit().getImage(
				resolveImagePath("app_small.gif"));
	}

	public static Image getLargeAppImage() {
		return Toolkit.getDefaultToolkit().getImage(
				resolveImagePath("app_large.gif"));
	}

	public static Image getImage(String name) {
		return Toolkit.getDefaultToolkit().getImage(resolveImagePath(name));
	}

	/**
	 * Builds a title such as "FolderMirror v<VERSION> Evaluation - [a.sns]". As a side effect it
	 * shows the tray's buy-now item for evaluation or unlicensed copies unless BETA is set, and
	 * hides it when neither applies.
	 */
	public static String getWindowTitle() {
		StringBuilder buf = new StringBuilder();

		buf.append("FolderMirror").append(" v").append(AppConfig.VERSION);

		if (AppConfig.BETA) {
			buf.append(" Beta");
		}

		if (LicenseManager2.getInstance().isEvaluation()) {
			buf.append(" Evaluation");
			SystemTrayManager.setBuyNowVisible(!AppConfig.BETA);
		}

		if (LicenseManager2.getInstance().isUnlicensed()) {
			buf.append(" UNLICENSED VERSION");
			SystemTrayManager.setBuyNowVisible(!AppConfig.BETA);
		}
		
		if (!LicenseManager2.getInstance().isUnlicensed() && !LicenseManager2.getInstance().isEvaluation()) {
			SystemTrayManager.setBuyNowVisible(false);
		}
        
		// The file name is appended only for a saved document, and a null anywhere in this chain
		// leaves the name out instead of failing the title.
		try {
			if (AppContext.getProjectDocument().isSaved()) {
				buf.append(" - [").append(FilenameUtils.getName(AppContext.getProjectDocument().getFileName())).append("]");
			}
        } catch (NullPointerException npe) {
            // the title is left without the project name
        }
		return buf.toString();
	}

	public static File getDocsDirectory() {
		return docsDirectory;
	}
}
