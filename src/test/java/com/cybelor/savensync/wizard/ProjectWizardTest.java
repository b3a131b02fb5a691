package com.cybelor.savensync.wizard;

import static com.cybelor.savensync.UiTestSupport.click;
import static com.cybelor.savensync.UiTestSupport.edt;
import static com.cybelor.savensync.UiTestSupport.folder;
import static com.cybelor.savensync.UiTestSupport.forked;
import static com.cybelor.savensync.UiTestSupport.launch;
import static com.cybelor.savensync.UiTestSupport.optionMessage;
import static com.cybelor.savensync.UiTestSupport.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.io.File;
import java.lang.reflect.Method;

import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppBootstrap;
import com.cybelor.savensync.licensing.LicenseContentFactory;
import com.cybelor.savensync.licensing.LicenseManager;
import com.cybelor.savensync.ui2.MainFrame;

import de.schlichtherle.license.LicenseContent;

/**
 * The project wizard as the program starts it when "start with wizard" is set, driven by its own
 * buttons. The test runs in a child JVM whose working folder and Java preferences lie in a temp folder, as
 * the program keeps its settings, logs and projects in its working folder.
 */
public class ProjectWizardTest {

	/**
	 * Welcome → create/modify → two sources → a local and an online target (path, credentials) → real-time
	 * schedule → Finish builds the project (2 sources × 2 targets = 4 jobs; the real-time schedule and the
	 * on-demand one added beside it) and hands it to ProjectRunAction, which checks it against the licence:
	 * without one it shows the licence issues and saves no project file. On the way, a target that is, lies
	 * in or holds a source is refused and its page stays.
	 */
	@Test
	public void finishedWizardProjectIsCheckedAgainstTheLicence() throws Exception {
		// In the parent JVM, forked runs this method in a child JVM and returns true; the child,
		// in its temp working folder, carries on below.
		if (forked(ProjectWizardTest.class, "finishedWizardProjectIsCheckedAgainstTheLicence")) {
			return;
		}
		// The child's working folder, where the program keeps its settings, logs and projects.
		File dir = new File("").getAbsoluteFile();
		String src1 = folder(dir, "Documents"), src2 = folder(dir, "Pictures");
		String local = new File(dir, "Backup").getPath();
		AppBootstrap.initLogging();
		AppBootstrap.initialize();
		// a project saved before: the wizard asks whether to modify it or create a new one
		AppContext.getProjectDocument().setConfiguration(AppContext.getProjectProperties());
		AppContext.getProjectDocument().saveAs(new File(dir, "Old.sns").getPath());
		// With this set, launch() opens the wizard instead of the main window.
		AppContext.getApplicationProperties().setStartWithWizard(true);
		launch();

		final WizardController c = WizardController.getInstance();
		assertTrue(c.frame.isShowing());
		// Next stays off until a choice is made on the Welcome page.
		assertFalse(c.frame.nextButton.isEnabled());
		click(c.welcomeScreen.expressRadio);
		click(c.frame.nextButton);
		click(c.createOrModifyScreen.newConfigButton);
		click(c.frame.nextButton);
		addSources(c, src1, src2);
		assertEquals(2, c.sourceListScreen.selection.getModel().getSize());
		click(c.frame.nextButton);
		// local drive and online storage are preselected
		click(c.frame.nextButton);
		// a target that is, lies in or holds a source is refused and the page stays
		for (String bad : new String[] {src1, src2 + File.separator + "Inner", dir.getPath()}) {
			edt(() -> c.customPathScreen.folderField.setText(bad));
			// Queued because the error is modal.
			SwingUtilities.invokeLater(() -> c.frame.nextButton.doClick());
			final Dialog error = waitForDialog("Save-N-Sync");
			assertEquals("Save-N-Sync", error.getTitle());
			String text = optionMessage(error);
			assertTrue(text, text.contains("cannot be"));
			edt(() -> error.dispose());
			// The custom path page is still the one shown.
			assertSame(c.customPathScreen, c.frame.pagePanel.getComponent(0));
		}
		edt(() -> c.customPathScreen.folderField.setText(local));
		click(c.frame.nextButton);
		edt(() -> c.snsCredentialsScreen.emailField.setText("user@example.com"));
		edt(() -> c.snsCredentialsScreen.passwordField.setText("secret"));
		click(c.frame.nextButton);
		// Always watching is the real-time schedule.
		click(c.automationScreen.alwaysWatchingRadio);
		click(c.frame.nextButton);
		assertEquals("Finish", c.frame.nextButton.getText());
		// Queued because the licence issues dialog is modal.
		SwingUtilities.invokeLater(() -> c.frame.nextButton.doClick());

		Dialog issues = waitForDialog("License Issues");
		assertEquals("License Issues", issues.getTitle());
		String message = optionMessage(issues);
		// Four jobs are 2 sources × 2 targets; the two schedules are the real-time one and the
		// on-demand one added beside it.
		assertTrue(message, message.contains("Max number of jobs per Project: 0 (the project has 4)"));
		assertTrue(message, message.contains("Max number of schedules per Project: 0 (the project has 2)"));
		assertTrue(message, message.contains("Real-time change detection is not licensed"));
		for (String source : new String[] {src1, src2}) {
			assertTrue(message, message.contains(source + " -to- " + local + " is not licensed"));
		}
		// Refused by the licence, the new project is never saved and the document still points at
		// Old.sns.
		assertFalse(new File(dir, "Project.sns").exists());
		assertEquals(new File(dir, "Old.sns").getPath(), AppContext.getProjectDocument().getFileName());
	}

	/**
	 * With a licence handed in (as LicenseManagerTest does, here through reflection): Express → two sources → a
	 * local target → On Demand → Finish saves Project.sns with its two jobs and opens the main window on it.
	 */
	@Test
	public void onDemandFinishOpensTheMainWindowOnTheSavedProject() throws Exception {
		if (forked(ProjectWizardTest.class, "onDemandFinishOpensTheMainWindowOnTheSavedProject")) {
			return;
		}
		File dir = new File("").getAbsoluteFile();
		String src1 = folder(dir, "Documents"), src2 = folder(dir, "Pictures");
		String local = new File(dir, "Backup").getPath();
		AppBootstrap.initLogging();
		AppBootstrap.initialize();
		LicenseContent standard = LicenseContentFactory.createLicenseContent(365, false);
		standard.setSubject("Standard Package");
		// install is reached by reflection, as the method comment says.
		Method install = LicenseManager.class.getDeclaredMethod("install", LicenseContent.class);
		install.setAccessible(true);
		install.invoke(LicenseManager.getInstance(), standard);
		AppContext.getApplicationProperties().setLastUpdateRun(System.currentTimeMillis()); // no update check
		AppContext.getApplicationProperties().setStartWithWizard(true);
		launch();

		final WizardController c = WizardController.getInstance();
		click(c.welcomeScreen.expressRadio);
		click(c.frame.nextButton);
		addSources(c, src1, src2);
		click(c.frame.nextButton);
		click(c.targetTypesScreen.onlineStorageBox); // local drive alone
		click(c.frame.nextButton);
		edt(() -> c.customPathScreen.folderField.setText(local));
		click(c.frame.nextButton);
		click(c.automationScreen.onDemandRadio);
		click(c.frame.nextButton);
		click(c.frame.nextButton); // Finish

		String xml = FileUtils.readFileToString(new File(dir, "Project.sns"), "UTF-8");
		for (String source : new String[] {src1, src2}) {
			assertTrue(xml, xml.contains(source + " -to- " + local));
		}
		MainFrame frame = AppContext.getMainWindow();
		assertTrue("the main window shows", frame != null && frame.isShowing());
		// The wizard's frame may be gone entirely or merely hidden.
		assertFalse("the wizard is gone", c.frame != null && c.frame.isShowing());
		ListModel<?> jobs = frame.buttonListPanel.list.getModel();
		// Two jobs are 2 sources × 1 local target.
		assertEquals(2, jobs.getSize());
		for (int i = 0; i < 2; i++) {
			assertTrue(String.valueOf(jobs.getElementAt(i)), String.valueOf(jobs.getElementAt(i)).endsWith(" -to- " + local));
		}
	}

	/** Adds each folder as a custom source, answering the "another source?" page with Yes until the last. */
	private static void addSources(final WizardController c, String... sources) throws Exception {
		for (String source : sources) {
			click(c.sourceSelectionScreen.customFolderButton);
			click(c.frame.nextButton);
			edt(() -> c.customPathScreen.folderField.setText(source));
			click(c.frame.nextButton);
			// Compared by reference with the last argument, so a folder passed more than once
			// would also get No at its earlier places.
			click(source == sources[sources.length - 1] ? c.additionalSourceScreen.noButton : c.additionalSourceScreen.yesButton);
			click(c.frame.nextButton);
		}
	}
}
