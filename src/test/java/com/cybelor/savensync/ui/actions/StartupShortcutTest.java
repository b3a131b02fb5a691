/*
 * Tests the start-up link and the desktop shortcut when not on Windows. The menu items for them
 * are hidden, so both are driven through their actions and listeners directly. Before each test
 * user.home points at the temp folder, so the desktop folder lands inside it, and it is set back
 * afterwards. Each written link is read as UTF-8 text, and its Arguments line is checked for the
 * quoted project path and the chosen switches. The project is saved as nightly.sns, whose base
 * name supplies the default shortcut name.
 */
package com.cybelor.savensync.ui.actions;

import static com.cybelor.savensync.UiTestSupport.answer;
import static com.cybelor.savensync.UiTestSupport.await;
import static com.cybelor.savensync.UiTestSupport.button;
import static com.cybelor.savensync.UiTestSupport.edt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.cybelor.savensync.UiTestSupport;
import com.cybelor.savensync.config.AppBootstrap;
import com.cybelor.savensync.support.ShortcutUtil;
import com.cybelor.savensync.ui2.DesktopShortcutPanel;
import com.cybelor.savensync.ui2.MainFrame;
import com.cybelor.savensync.ui2.StartupPanel;

/**
 * Off Windows: the start-up options (a Windows start-up folder link) and the desktop shortcut are not
 * offered in the menu; the shortcut dialog, opened by the test's own call of its action, and the start-up
 * options' Set write their links (the Windows shell's stand-in writes each as a text file) with the chosen switches.
 */
public class StartupShortcutTest {
	private static File dir;
	private static File project;
	private static MainFrame frame;
	/**
	 * Holds user.home from before each test so restoreHome can put it back.
	 */
	private String home;

	@BeforeClass
	public static void startMainWindow() throws Exception {
		frame = UiTestSupport.startMainWindow();
		dir = Files.createTempDirectory("sns-shortcut").toFile();
		project = new File(dir, "nightly.sns");
	}

	@AfterClass
	public static void restore() throws Exception {
		UiTestSupport.restoreSettings();
		FileUtils.deleteDirectory(dir);
	}

	/** The shell's desktop folder lies under user.home: a temp folder here. */
	@Before
	public void tempHome() {
		home = System.getProperty("user.home");
		System.setProperty("user.home", dir.getPath());
	}

	@After
	public void restoreHome() {
		System.setProperty("user.home", home);
	}

	@Test
	public void createWritesTheDesktopLinkWithTheChosenSwitches() throws Exception {
		edt(() -> {
			assertFalse(frame.startupOptionsItem.isVisible());
			assertFalse(frame.createShortcutItem.isVisible());
			// With an empty project, the action refuses with the message answered below.
			AppBootstrap.resetProject();
		});
		SwingUtilities.invokeLater(() -> MainActions.createDesktopShortcutAction.actionPerformed(null));
		assertTrue(answer(null, "OK").startsWith("A desktop shortcut cannot be configured with an empty Project!"));

		final DesktopShortcutPanel p = open();
		edt(() -> {
			// The default name ends in the saved project's base name.
			assertEquals("Shortcut to Save-N-Sync - nightly", p.shortcutNameField.getText());
			// Auto-run is off until the desktop box is ticked; the clicks below tick the desktop
			// box and then auto-run.
			assertFalse(p.autoRunBox.isEnabled());
			p.desktopShortcutBox.doClick();
			p.shortcutNameField.setText("Nightly sync");
			p.autoRunBox.doClick();
			assertTrue("a scan by default", p.runScanButton.isSelected());
			// The schedule option is off, since the project has no schedule.
			assertFalse("no schedule to run", p.runScheduleButton.isEnabled());
			p.runMinimizedBox.doClick();
			p.quitWhenFinishedBox.doClick();
			button(SwingUtilities.getWindowAncestor(p), "Create").doClick();
		});
		edt(() -> assertFalse(p.isShowing()));
		// The link is written as Desktop/<name>.lnk under the temporary home.
		String link = FileUtils.readFileToString(new File(dir, "Desktop/Nightly sync.lnk"), "UTF-8");
		// The start-up link in the next test has no quit-when-finished and ends at -m, so -z comes
		// from that box.
		assertTrue(link, link.contains("Arguments=-0 \"" + project.getPath() + "\" -a -m -z\n"));
	}

	/** Set, its action called directly (the menu item and the dialog's options show only on Windows). */
	@Test
	public void setWritesTheStartupLinkAndDisablingRemovesIt() throws Exception {
		// The dialog is never shown; its options panel is created and filled by hand before Set is
		// run.
		final StartupOptionsDialog options = new StartupOptionsDialog();
		edt(() -> {
			project.delete();
			MainActions.saveProject(project);
			options.optionsPanel = new StartupPanel();
			options.optionsPanel.launchCurrentProjectRadio.setSelected(true);
			options.optionsPanel.runAutomaticallyCheckBox.setSelected(true);
			options.optionsPanel.runScanRadio.setSelected(true);
			options.optionsPanel.runMinimizedCheckBox.setSelected(true);
			new StartupSetListener(options, false, true).actionPerformed(null);
		});
		// The start-up folder comes from ShortcutUtil, and the link there is always named the
		// same.
		final File link = new File(ShortcutUtil.getStartupFolder(true), "Save-N-Sync.lnk");
		edt(() -> {
			assertTrue(link.exists());
			options.optionsPanel.launchCurrentProjectRadio.setSelected(false);
			options.optionsPanel.disableStartupRadio.setSelected(true);
		});
		// Read after the radio changes, which do not touch the file until Set runs again.
		String text = FileUtils.readFileToString(link, "UTF-8");
		assertTrue(text, text.contains("Arguments=-0 \"" + project.getPath() + "\" -a -m\n"));
		// With "disable" chosen, Set asks before removing the existing link; queued because the
		// question is modal.
		SwingUtilities.invokeLater(() -> new StartupSetListener(options, false, true).actionPerformed(null));
		assertEquals("Would you like to remove the shortcut that already exists?", answer(null, "Yes"));
		edt(() -> assertFalse(link.exists()));
	}

	@Test
	public void anEmptyNameIsRefusedAndAnExistingShortcutReplacedOnlyWhenConfirmed() throws Exception {
		final DesktopShortcutPanel p = open();
		final File link = new File(dir, "Desktop/Nightly.lnk");
		// An empty file placed beforehand, so Create meets an existing shortcut of that name.
		link.getParentFile().mkdirs();
		link.createNewFile();
		edt(() -> {
			p.desktopShortcutBox.doClick();
			p.shortcutNameField.setText("");
			button(SwingUtilities.getWindowAncestor(p), "Create").doClick();
		});
		// An empty name is refused and the dialog stays open.
		assertEquals("Please enter a valid shortcut name.", answer(null, "OK"));
		edt(() -> {
			assertTrue(p.isShowing());
			p.shortcutNameField.setText("Nightly");
			button(SwingUtilities.getWindowAncestor(p), "Create").doClick();
		});
		// Answering No leaves both the dialog and the old file in place.
		assertEquals("A shortcut by that name already exists. Would you like to replace it?", answer(null, "No"));
		edt(() -> {
			assertTrue(p.isShowing());
			assertTrue(link.exists());
			button(SwingUtilities.getWindowAncestor(p), "Create").doClick();
		});
		answer(null, "Yes");
		edt(() -> assertFalse(p.isShowing()));
		// The empty file had no "Target=" line, so finding one shows the link was rewritten.
		assertTrue("the old link is replaced", FileUtils.readFileToString(link, "UTF-8").contains("Target="));
	}

	/** Opens the shortcut dialog for the saved project by the action (its menu item is hidden here). */
	private static DesktopShortcutPanel open() throws Exception {
		edt(() -> {
			// The old file is deleted before saving, so each test starts from a freshly saved
			// project.
			project.delete();
			MainActions.saveProject(project);
		});
		SwingUtilities.invokeLater(() -> MainActions.createDesktopShortcutAction.actionPerformed(null));
		return await(DesktopShortcutPanel.class);
	}
}
