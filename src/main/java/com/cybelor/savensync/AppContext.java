package com.cybelor.savensync;

import com.obnorix.common.config.MessageResources;
import com.obnorix.common.exception.ResourceException;
import com.cybelor.savensync.config.AppBootstrap;
import com.cybelor.savensync.config.AppConfig;
import com.cybelor.savensync.config.AppConfig2;
import com.cybelor.savensync.config.ApplicationProperties;
import com.cybelor.savensync.config.ProjectProperties;
import com.cybelor.savensync.config.ProjectRegistry;
import com.cybelor.savensync.ui2.MainFrame;
import com.cybelor.savensync.ui.actions.Dialogs;
import com.cybelor.savensync.ui.actions.MainActions;
import com.cybelor.savensync.ui.actions.MainFrameController;
import com.cybelor.savensync.ui.actions.MessageDialogController;
import com.cybelor.syncengine.ServiceManager;
import com.cybelor.syncengine.domain.Project;
import com.cybelor.syncengine.support.SystemInfo;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is just a helper class to keep certain references in static members for
 * other classes to get at without having to pass through all the overhead of
 * instantiating an instance of this class just to have something to get from.
 * 
 */
public class AppContext {
	/**
	 * Null until a setter runs; isStartWithWizard falls back to false while applicationProperties
	 * is null, but getProject and the save prompts read projectProperties and projectDocument
	 * directly, so those must be set first.
	 */
	private static Log log = LogFactory.getLog(AppContext.class);

	private static ApplicationProperties applicationProperties = null;
	private static ProjectRegistry projectDocument = null;
	private static ProjectProperties projectProperties = null;

	private static MainFrame mainWindow = null;
	private static MainFrameController mainFrameController = null;
	private static MessageDialogController messageDialogController = null;

	/**
	 * These path fields start as empty strings rather than null, so getters return a non-null
	 * value before any setter runs.
	 */
	private static String sourceDir = "";

	private static boolean onServer = SystemInfo.isWindows();
	private static boolean onServerChecked = SystemInfo.isWindows();

	private static boolean inactiveFlag = false;
	private static boolean exiting = false;
	private static boolean blockPort = false;
	private static String fdsrcPath = "";

	public static String getFdsrcPath() {
		return fdsrcPath;
	}

	public static void setFdsrcPath(String fdsrcPath) {
		AppContext.fdsrcPath = fdsrcPath;
	}

	public static boolean isExiting() {
		return exiting;
	}

	/**
	 * use only on early startup if -f given
	 * @param b
	 */
	public static void setExiting(boolean b) {
		AppContext.exiting = true;
	}

	/**
	 * On first launch should we start the wizard or no? Default is no.
	 * 
	 * @return true if wizard on start, false if not
	 * @see ApplicationProperties#isStartWithWizard()
	 */
	public static boolean isStartWithWizard() {
		if (applicationProperties != null) {
			return applicationProperties.isStartWithWizard();
		}
		return false;
	}

	public static ApplicationProperties getApplicationProperties() {
		return applicationProperties;
	}

	public static void setApplicationProperties(
			ApplicationProperties applicationProperties) {
		AppContext.applicationProperties = applicationProperties;
	}

	public static ProjectRegistry getProjectDocument() {
		return projectDocument;
	}

	public static void setProjectDocument(ProjectRegistry projectDocument) {
		AppContext.projectDocument = projectDocument;
	}

	public static ProjectProperties getProjectProperties() {
		return projectProperties;
	}

	public static void setProjectProperties(
			ProjectProperties projectProperties) {
		AppContext.projectProperties = projectProperties;
	}

	/**
	 * When no project properties are loaded, AppBootstrap.resetProject() is asked to reload them;
	 * the read below relies on that call having set projectProperties.
	 */
	public static Project getProject() {
		if (projectProperties == null) {
			// try to reload
			AppBootstrap.resetProject();
		}

		return projectProperties.getProject();
	}

	/**
	 * @return Returns the mainWindow.
	 */
	public static MainFrame getMainWindow() {
		return mainWindow;
	}

	/**
	 * @param mainWindow
	 *            The mainWindow to set.
	 */
	public static void setMainWindow(MainFrame mainWindow) {
		AppContext.mainWindow = mainWindow;
	}

	/**
	 * @return Returns the main window's controller.
	 */
	public static MainFrameController getMainFrameController() {
		return mainFrameController;
	}

	/**
	 * @param mainFrameController
	 *            The main window's controller to set.
	 */
	public static void setMainFrameController(MainFrameController mainFrameController) {
		AppContext.mainFrameController = mainFrameController;
	}

	/**
	 * @return Returns the message list's controller.
	 */
	public static MessageDialogController getMessageDialogController() {
		return messageDialogController;
	}

	/**
	 * @param messageDialogController
	 *            The message list's controller to set.
	 */
	public static void setMessageDialogController(MessageDialogController messageDialogController) {
		AppContext.messageDialogController = messageDialogController;
	}

	/**
	 * @return Returns the messages.
	 */
	public static MessageResources getMessages() {
		return AppConfig2.getInstance().getMessages();
	}

	public static String getSourceDir() {
		return sourceDir;
	}

	public static void setSourceDir(String sourceDir) {
		AppContext.sourceDir = sourceDir;
	}

	public static boolean isBlockPort() {
		return blockPort;
	}

	/**
	 * Set when the -blockport arg is given.
	 * @param blockPort
	 */
	public static void setBlockPort(boolean blockPort) {
		AppContext.blockPort = true;
	}

	/**
	 * @return the flag set at class load from the system check.
	 */
	public static boolean isOnServer() {
		return onServer;
	}

	/**
	 * @return the flag set at class load from the system check.
	 */
	public static boolean isOnServerChecked() {
		return onServerChecked;
	}
		
	/**
	 * Are we running in Demo mode (limited features)? Always false.
	 * 
	 * @return true if in demo mode, false otherwise
	 */
	public static boolean isDemoMode() {
		boolean isDemo = false;
				
		return isDemo;
	}

	/**
	 * 
	 * @param exitApp true to use the exit wording when asking to stop a running sync
	 * @return true if the action may go on, false if it was cancelled.
	 */
	public static boolean confirmExit(boolean exitApp) {
		// The value returned is "may go on": true lets the exit or stop proceed, false stops it,
		// despite the variable's name.
		String prompt;
		boolean cancel = true;
		
		// The sync is paused before the question is asked; this method never resumes it, whichever
		// answer is given.
		if (ServiceManager.getInstance().isSyncing()) {
			// sync running...
			ServiceManager.getInstance().pause();
			// which action?
			if (exitApp) {
				prompt = AppConfig2.getInstance().getMessages().getMessage(
						"gui.stopactionprojectforexit", "Project", "Save-N-Sync");
			} else {
				prompt = AppConfig2.getInstance().getMessages().getMessage(
						"gui.stopactionproject", "Project");
			}
			// A declined confirmation returns false at once and skips the save prompt.
			cancel = Dialogs.confirmAppFrame(mainWindow, prompt);
		}
		
		if (cancel) {
			ProjectRegistry regDoc = AppContext.projectDocument;
			// The save prompt appears only when the project has changes and a main frame
			// controller exists; otherwise the method returns the current value without asking.
			if (!regDoc.isUnmodified() && mainFrameController != null) {
				prompt = AppConfig2.getInstance().getMessages().getMessage(
						"gui.prompttosaveproject", "Project");
				int ans = Dialogs.askYesNoCancel(mainWindow, prompt);
				if (ans == JOptionPane.YES_OPTION) {
					// save it
					if (regDoc.isSaved()) {
						try {
							regDoc.save();
							// Keeps the save action enabled only while changes remain after the
							// save.
							MainActions.saveProjectAction.setEnabled(!regDoc.isUnmodified());
						} catch (ResourceException e) {
							log.error(e);
							Dialogs.showFrameMessage(mainWindow, 2, "Save Project", String.valueOf(e.getMessage()));
						}
					} else {
						// Inside this branch isSaved() is false, so the chooser always starts at
						// the base directory.
						String initialFile = (regDoc.isSaved() ? regDoc.getFileName() : 
								AppBootstrap.getBaseDirectory().getAbsolutePath());
						File file = MainActions.chooseProjectFile(initialFile);
						MainActions.saveProject(file);
					}
					// A save that failed or was abandoned in the chooser leaves the project
					// modified, which turns the result into false; answering No goes on without
					// saving.
					if (!regDoc.isUnmodified()) {
						cancel = false;
					}
	
				} else if (ans == JOptionPane.CANCEL_OPTION) {
					// don't want to exit now
					cancel = false;
					
				}
			} 
		}
		return cancel;
	}

	/**
	 * 
	 * @return false if the prompt was cancelled or the save left the project modified, true otherwise.
	 */
	public static boolean promptSaveProject() {
		// Same save prompt as confirmExit without the sync check: true on No, on a successful save
		// or when nothing needs saving; false on Cancel or when changes remain.
		boolean cancel = true;
		ProjectRegistry regDoc = AppContext.projectDocument;
		if (!regDoc.isUnmodified() && mainFrameController != null) {
				String prompt = AppConfig2.getInstance().getMessages().getMessage(
						"gui.prompttosaveproject", "Project");
				int ans = Dialogs.askYesNoCancel(mainWindow, prompt);
				if (ans == JOptionPane.YES_OPTION) {
					// save it
					if (regDoc.isSaved()) {
						try {
							regDoc.save();
							MainActions.saveProjectAction.setEnabled(!regDoc.isUnmodified());
						} catch (ResourceException e) {
							log.error(e);
							Dialogs.showFrameMessage(mainWindow, 2, "Save Project", String.valueOf(e.getMessage()));
						}
					} else {
						String initialFile = (regDoc.isSaved() ? regDoc.getFileName() : 
								AppBootstrap.getBaseDirectory().getAbsolutePath());
						File file = MainActions.chooseProjectFile(initialFile);
						MainActions.saveProject(file);
					}
					if (!regDoc.isUnmodified()) {
						cancel = false;
					}
	
				} else if (ans == JOptionPane.CANCEL_OPTION) {
					// don't want to exit now
					cancel = false;
					
				}
			} 
		return cancel;
	}

	/**
	 * Does the project need saving?
	 * 
	 * @return true if the project is unmodified after the prompt.
	 */
	public static boolean savePendingProject() {
		// The result depends only on the final modified state, not on the answer, so declining a
		// modified project returns false.
		boolean saved = false;
		ProjectRegistry regDoc = AppContext.projectDocument;
		if (!regDoc.isUnmodified() && mainFrameController != null) {
				String prompt = AppConfig2.getInstance().getMessages().getMessage(
						"gui.prompttosaveproject", "Project");
				// A plain confirmation with no Cancel choice, unlike the other two prompts.
				boolean ans = Dialogs.confirmAppFrame(mainWindow, prompt);
				if (ans) {
					// save it
					if (regDoc.isSaved()) {
						try {
							regDoc.save();
							MainActions.saveProjectAction.setEnabled(!regDoc.isUnmodified());
						} catch (ResourceException e) {
							log.error(e);
							Dialogs.showFrameMessage(mainWindow, 2, "Save Project", String.valueOf(e.getMessage()));
						}
					} else {
						String initialFile = (regDoc.isSaved() ? regDoc.getFileName() : 
								AppBootstrap.getBaseDirectory().getAbsolutePath());
						File file = MainActions.chooseProjectFile(initialFile);
						MainActions.saveProject(file);
					}
				} 
			} 
		// This check also runs when no prompt was shown, e.g. when no controller is set, so a
		// modified project gives false.
		if (regDoc.isUnmodified()) {
			saved = true;
		}
		return saved;
	}
	
	/**
	 * Create the About information HTML.
	 * 
	 * @return A string representation of an HTML document for about information.
	 */
	public static String getAboutHtml() {
		// Of the style classes only heading is used in the body; nl only separates the CSS rules.
		final String nl = "\n";
        StringBuilder sb = new StringBuilder();
        sb.append("<html><head>");
        sb.append("<style>"); 
        sb.append("");
        sb.append(".default {" +
        		 "font-family: Verdana, Arial, Helvetica, sans-serif; " +
        		 "font-size: 10pt; " +
        		 "color: #000000 ; " +
        		 "font-weight: normal" +
        		 "}" + nl);
        sb.append(".heading {" + 
        		 "font-family: Verdana, Arial, Helvetica, sans-serif; " + 
        		 "font-size: 12pt; " +
        		 "color: #000000 ; " +
        		 "font-weight: bold" +
        		 "}" + nl);
        sb.append(".link {" + 
         		 "font-family: Verdana, Arial, Helvetica, sans-serif; " + 
         		 "font-size: 12pt; " +
         		 "color: #066AA5 ; " +
         		 "font-weight: bold; " +
         		 "text-decoration:underline;" +
         		 "} " + nl);
        sb.append("</style>");
        sb.append("</head><body>");
        sb.append("<table width='350' border='0' cellspacing='5' cellpadding='1' bordercolor='#066AA5'>");
        // main section
        sb.append("<tr>" +
          		"<td align='center'>");
        sb.append("<b><span class='heading'>" 
        		+ "Save-N-Sync v" + AppConfig.VERSION + (AppConfig.BETA ? " Beta" : "")
        		+ "</span></b><br>");
        sb.append("Version: " + AppConfig.BUILD_TAG
        		+ (AppConfig.BETA ? " beta" : "") 
        		+ " - " + "January 6, 2010" 
        		+ "<br>");
        sb.append("Copyright&copy; " + "2008-2010" + ' ' 
        		+ "Acme Software Inc" + "." 
        		+ "<br>" + "All Rights Reserved.");
        sb.append("</td></tr>");
        sb.append("</table>");
        sb.append("</body></html>");
        return sb.toString();
	}

	/**
	 * Create the trademark information HTML.
	 * 
	 * @return A string representation of an HTML document for trademark information.
	 */
	public static String getTrademarkHtml() {
		final String nl = "\n";
        StringBuilder sb = new StringBuilder();
        sb.append("<html><head>");
        sb.append("<style>"); 
        sb.append("");
        sb.append(".default {" +
        		 "font-family: Verdana, Arial, Helvetica, sans-serif; " +
        		 "font-size: 10pt; " +
        		 "color: #000000 ; " +
        		 "font-weight: normal" +
        		 "}" + nl);
        sb.append(".heading {" + 
        		 "font-family: Verdana, Arial, Helvetica, sans-serif; " + 
        		 "font-size: 12pt; " +
        		 "color: #000000 ; " +
        		 "font-weight: bold" +
        		 "}" + nl);
        sb.append(".link {" + 
         		 "font-family: Verdana, Arial, Helvetica, sans-serif; " + 
         		 "font-size: 12pt; " +
         		 "color: #066AA5 ; " +
         		 "font-weight: bold; " +
         		 "text-decoration:underline;" +
         		 "} " + nl);
        sb.append("</style>");
        sb.append("</head><body>");
        sb.append("<table width='350' border='0' cellspacing='5' cellpadding='1' bordercolor='#066AA5'>");
        // main section
        sb.append("<tr>" +
          		"<td align='center'>");
        sb.append("Microsoft, Sony, Amazon S3, and ElephantDrive are"+"<br>"+"registered trademarks of their respective owners.");
        sb.append("</td></tr>"); 
        sb.append("</table>");
        sb.append("</body></html>");
        return sb.toString();
	}
	
	/**
	 * Shows the message and exits the application.
	 * 
	 * @param msg	Main error message
	 */
	public static void showFatalError(String msg) {
        // The frame gives the message an owner; EXIT_ON_CLOSE ends the process if it is closed.
        JFrame f = new JFrame("Save-N-Sync");
        f.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        f.pack();
        f.setLocationRelativeTo(null);

        Dialogs.showFrameMessage(f, JOptionPane.WARNING_MESSAGE, "Save-N-Sync", msg);
        // Exits with status 1 once the message call returns, so callers never continue past this
        // method.
        System.exit(1);
	}

}
