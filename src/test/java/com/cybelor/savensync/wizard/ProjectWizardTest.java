package com.cybelor.savensync.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppBootstrap;
import com.cybelor.savensync.config.StartupLauncher;

/**
 * Job 17: the project wizard as the program starts it when "start with wizard" is set, driven by its own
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
		if (forked(ProjectWizardTest.class, "finishedWizardProjectIsCheckedAgainstTheLicence")) {
			return;
		}
		File dir = new File("").getAbsoluteFile();
		String src1 = mkdir(dir, "Documents"), src2 = mkdir(dir, "Pictures");
		String local = new File(dir, "Backup").getPath();
		AppBootstrap.initLogging();
		AppBootstrap.initialize();
		// a project saved before: the wizard asks whether to modify it or create a new one
		AppContext.getProjectDocument().setConfiguration(AppContext.getProjectProperties());
		AppContext.getProjectDocument().saveAs(new File(dir, "Old.sns").getPath());
		AppContext.getApplicationProperties().setStartWithWizard(true);

		final Method launch = StartupLauncher.class.getDeclaredMethod("launch", boolean.class, boolean.class,
				boolean.class, boolean.class);
		launch.setAccessible(true);
		edt(() -> {
			try {
				launch.invoke(new StartupLauncher(), true, false, false, false);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});

		final WizardController c = WizardController.getInstance();
		assertTrue(c.frame.isShowing());
		assertFalse(c.frame.nextButton.isEnabled());
		click(c.welcomeScreen.expressRadio);
		click(c.frame.nextButton);
		click(c.createOrModifyScreen.newConfigButton);
		click(c.frame.nextButton);
		for (String source : new String[] {src1, src2}) {
			click(c.sourceSelectionScreen.customFolderButton);
			click(c.frame.nextButton);
			edt(() -> c.customPathScreen.folderField.setText(source));
			click(c.frame.nextButton);
			click(source == src1 ? c.additionalSourceScreen.yesButton : c.additionalSourceScreen.noButton);
			click(c.frame.nextButton);
		}
		assertEquals(2, c.sourceListScreen.selection.getModel().getSize());
		click(c.frame.nextButton);
		// local drive and online storage are preselected
		click(c.frame.nextButton);
		// a target that is, lies in or holds a source is refused and the page stays
		for (String bad : new String[] {src1, src2 + File.separator + "Inner", dir.getPath()}) {
			edt(() -> c.customPathScreen.folderField.setText(bad));
			SwingUtilities.invokeLater(() -> c.frame.nextButton.doClick());
			final JDialog error = waitForDialog("Save-N-Sync");
			String text = String.valueOf(((JOptionPane) error.getContentPane().getComponent(0)).getMessage());
			assertTrue(text, text.contains("cannot be"));
			edt(() -> error.dispose());
			assertSame(c.customPathScreen, c.frame.pagePanel.getComponent(0));
		}
		edt(() -> c.customPathScreen.folderField.setText(local));
		click(c.frame.nextButton);
		edt(() -> c.snsCredentialsScreen.emailField.setText("user@example.com"));
		edt(() -> c.snsCredentialsScreen.passwordField.setText("secret"));
		click(c.frame.nextButton);
		click(c.automationScreen.alwaysWatchingRadio);
		click(c.frame.nextButton);
		assertEquals("Finish", c.frame.nextButton.getText());
		SwingUtilities.invokeLater(() -> c.frame.nextButton.doClick());

		JDialog issues = waitForDialog("License Issues");
		String message = String.valueOf(((JOptionPane) issues.getContentPane().getComponent(0)).getMessage());
		assertTrue(message, message.contains("Max number of jobs per Project: 0 (the project has 4)"));
		assertTrue(message, message.contains("Max number of schedules per Project: 0 (the project has 2)"));
		assertTrue(message, message.contains("Real-time change detection is not licensed"));
		for (String source : new String[] {src1, src2}) {
			assertTrue(message, message.contains(source + " -to- " + local + " is not licensed"));
		}
		assertFalse(new File(dir, "Project.sns").exists());
		assertEquals(new File(dir, "Old.sns").getPath(), AppContext.getProjectDocument().getFileName());
	}

	private static String mkdir(File parent, String name) {
		File dir = new File(parent, name);
		dir.mkdirs();
		return dir.getPath();
	}

	private static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	private static void click(final AbstractButton button) throws Exception {
		assertTrue(button.getText(), button.isEnabled());
		edt(() -> button.doClick());
	}

	private static JDialog waitForDialog(String title) throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())) {
					return (JDialog) window;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog " + title);
	}

	/**
	 * Runs the named test in a child JVM whose working folder, user home and Java preferences
	 * are a temp folder, removed afterwards; returns false in the child itself.
	 */
	public static boolean forked(Class<?> testClass, String test) throws Exception {
		if (System.getProperty("sns.child") != null) {
			return false;
		}
		File dir = Files.createTempDirectory("sns-wizard").toFile();
		try {
			// without it Java falls back to preferences in java.home
			new File(dir, ".systemPrefs").mkdir();
			List<String> cp = new ArrayList<String>();
			for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
				cp.add(new File(entry).getAbsolutePath());
			}
			File out = new File(dir, "child.log");
			Process child = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
					"-Dsns.child=true", "-Duser.home=" + dir, "-Djava.util.prefs.userRoot=" + dir,
					"-Djava.util.prefs.systemRoot=" + dir, "-cp", String.join(File.pathSeparator, cp),
					ProjectWizardTest.class.getName(), testClass.getName(), test).directory(dir).redirectErrorStream(true)
					.redirectOutput(out).start();
			if (!child.waitFor(120, TimeUnit.SECONDS)) {
				child.destroyForcibly().waitFor();
			}
			String log = FileUtils.readFileToString(out, "UTF-8");
			assertTrue(log, log.contains("CHILD PASSED"));
		} finally {
			FileUtils.deleteDirectory(dir);
		}
		return true;
	}

	public static void main(String[] args) throws Exception {
		Result result = new JUnitCore().run(Request.method(Class.forName(args[0]), args[1]));
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.out.println(result.wasSuccessful() ? "CHILD PASSED" : "CHILD FAILED");
		System.exit(0);
	}
}
