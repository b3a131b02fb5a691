package com.cybelor.savensync.ui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppBootstrap;
import com.cybelor.savensync.config.ApplicationProperties;
import com.cybelor.savensync.config.CommandLineHandler;
import com.cybelor.savensync.config.StartupLauncher;
import com.cybelor.savensync.support.ShortcutUtil;
import com.cybelor.savensync.ui2.DesktopShortcutPanel;
import com.cybelor.savensync.ui2.MainFrame;
import com.obnorix.common.utils.CollectionUtils;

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
	private static ApplicationProperties kept;
	private static MainFrame frame;
	private String home;

	@BeforeClass
	public static void startMainWindow() throws Exception {
		AppBootstrap.initLogging();
		new CommandLineHandler().parseArgs(new String[0]);
		AppBootstrap.initialize();
		kept = (ApplicationProperties) CollectionUtils.copy(AppContext.getApplicationProperties());
		final java.lang.reflect.Method launch = StartupLauncher.class.getDeclaredMethod("launch",
				boolean.class, boolean.class, boolean.class, boolean.class);
		launch.setAccessible(true);
		edt(() -> {
			try {
				launch.invoke(new StartupLauncher(), true, false, false, false);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		frame = AppContext.getMainWindow();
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
		// the shutdown hook writes the application properties to Save-N-Sync.cfg: leave them as they were
		AppContext.setApplicationProperties(kept);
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
		assertTrue(answer("OK").startsWith("A desktop shortcut cannot be configured with an empty Project!"));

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
			click(SwingUtilities.getWindowAncestor(p), "Create");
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
			click(SwingUtilities.getWindowAncestor(p), "Create");
		});
		assertEquals("Please enter a valid shortcut name.", answer("OK"));
		edt(() -> {
			assertTrue(p.isShowing());
			p.shortcutNameField.setText("Nightly");
			click(SwingUtilities.getWindowAncestor(p), "Create");
		});
		assertEquals("A shortcut by that name already exists. Would you like to replace it?", answer("No"));
		edt(() -> {
			assertTrue(p.isShowing());
			assertTrue(link.exists());
			click(SwingUtilities.getWindowAncestor(p), "Create");
		});
		answer("Yes");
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

	private static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** @return the first component of the type in c's tree */
	private static <T> T find(Component c, Class<T> type) {
		if (type.isInstance(c)) {
			return type.cast(c);
		}
		if (c instanceof Container) {
			for (Component k : ((Container) c).getComponents()) {
				T t = find(k, type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** Waits for a shown dialog that holds a component of the type. */
	private static <T> T await(final Class<T> type) throws Exception {
		final Object[] found = new Object[1];
		for (int i = 0; i < 200 && found[0] == null; i++) {
			Thread.sleep(50);
			edt(() -> {
				for (Window w : Window.getWindows()) {
					if (w instanceof Dialog && w.isShowing() && found[0] == null) {
						found[0] = find(w, type);
					}
				}
			});
		}
		assertNotNull(type.getSimpleName() + " not shown", found[0]);
		return type.cast(found[0]);
	}

	/** Answers the shown message box by the button, returns its message. */
	private static String answer(final String button) throws Exception {
		final JOptionPane pane = await(JOptionPane.class);
		final String[] message = new String[1];
		edt(() -> {
			message[0] = String.valueOf(pane.getMessage());
			click(pane, button);
		});
		return message[0];
	}

	private static void click(Component c, String text) {
		if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
			((AbstractButton) c).doClick();
		} else if (c instanceof Container) {
			for (Component k : ((Container) c).getComponents()) {
				click(k, text);
			}
		}
	}
}
