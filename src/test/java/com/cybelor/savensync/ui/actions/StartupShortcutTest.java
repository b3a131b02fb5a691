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
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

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

/**
 * Job 11 off Windows: the start-up options (a Windows start-up folder link) and the desktop shortcut are not
 * offered in the menu; the shortcut dialog, opened by the test's own call of its action, builds the command
 * line from its choices and makes no shell link here (the Windows shell is not there), only logs it.
 */
public class StartupShortcutTest {
	private static final Logger LOG = Logger.getLogger(ShortcutUtil.class.getName());
	private static final List<String> logged = new ArrayList<String>();
	private static File dir;
	private static File project;
	private static MainFrame frame;
	private String home;

	@BeforeClass
	public static void startMainWindow() throws Exception {
		frame = UiTestSupport.startMainWindow();
		dir = Files.createTempDirectory("sns-shortcut").toFile();
		project = new File(dir, "nightly.sns");
		LOG.setLevel(Level.FINE);
		LOG.addHandler(new Handler() {
			public void publish(LogRecord record) {
				logged.add(record.getMessage());
			}
			public void flush() {
			}
			public void close() {
			}
		});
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
	public void shortcutCommandLineIsBuiltAndNoLinkIsMadeOffWindows() throws Exception {
		edt(() -> {
			assertFalse(frame.startupOptionsItem.isVisible());
			assertFalse(frame.createShortcutItem.isVisible());
			AppBootstrap.resetProject();
		});
		SwingUtilities.invokeLater(() -> MainActions.createDesktopShortcutAction.actionPerformed(null));
		assertTrue(answer(null, "OK").startsWith("A desktop shortcut cannot be configured with an empty Project!"));

		final DesktopShortcutPanel p = open();
		edt(() -> {
			assertEquals("Shortcut to Save-N-Sync - nightly", p.shortcutNameField.getText());
			assertFalse(p.autoRunBox.isEnabled());
			p.desktopShortcutBox.doClick();
			p.autoRunBox.doClick();
			assertTrue("a scan by default", p.runScanButton.isSelected());
			assertFalse("no schedule to run", p.runScheduleButton.isEnabled());
			p.runMinimizedBox.doClick();
			p.quitWhenFinishedBox.doClick();
			button(SwingUtilities.getWindowAncestor(p), "Create").doClick();
		});
		edt(() -> assertFalse(p.isShowing()));
		assertFalse(new File(dir, "Desktop/Shortcut to Save-N-Sync - nightly.lnk").exists());
		String opts = "Opts [-0 \"" + project.getPath() + "\" -a -m -z]";
		assertTrue(logged.toString(), logged.get(logged.size() - 1).startsWith("Unable to create shortcut"));
		assertTrue(logged.toString(), logged.get(logged.size() - 1).contains(opts));
	}

	@Test
	public void anEmptyNameIsRefusedAndAnExistingShortcutReplacedOnlyWhenConfirmed() throws Exception {
		final DesktopShortcutPanel p = open();
		final File link = new File(dir, "Desktop/Nightly.lnk");
		link.getParentFile().mkdirs();
		link.createNewFile();
		edt(() -> {
			p.desktopShortcutBox.doClick();
			p.shortcutNameField.setText("");
			button(SwingUtilities.getWindowAncestor(p), "Create").doClick();
		});
		assertEquals("Please enter a valid shortcut name.", answer(null, "OK"));
		edt(() -> {
			assertTrue(p.isShowing());
			p.shortcutNameField.setText("Nightly");
			button(SwingUtilities.getWindowAncestor(p), "Create").doClick();
		});
		assertEquals("A shortcut by that name already exists. Would you like to replace it?", answer(null, "No"));
		edt(() -> {
			assertTrue(p.isShowing());
			assertTrue(link.exists());
			button(SwingUtilities.getWindowAncestor(p), "Create").doClick();
		});
		answer(null, "Yes");
		edt(() -> assertFalse(p.isShowing()));
		assertFalse("the old link is removed, no new one is made", link.exists());
	}

	/** Opens the shortcut dialog for the saved project by the action (its menu item is hidden here). */
	private static DesktopShortcutPanel open() throws Exception {
		edt(() -> {
			project.delete();
			MainActions.saveProject(project);
		});
		SwingUtilities.invokeLater(() -> MainActions.createDesktopShortcutAction.actionPerformed(null));
		return await(DesktopShortcutPanel.class);
	}
}
