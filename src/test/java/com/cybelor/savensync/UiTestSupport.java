package com.cybelor.savensync;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import com.cybelor.savensync.config.AppBootstrap;
import com.cybelor.savensync.config.ApplicationProperties;
import com.cybelor.savensync.config.CommandLineHandler;
import com.cybelor.savensync.config.StartupLauncher;
import com.cybelor.savensync.ui2.MainFrame;
import com.obnorix.common.utils.CollectionUtils;

/**
 * What the tests that drive the program's windows share: the start behind the licence check, the EDT, the shown
 * dialogs and their buttons, and child JVMs.
 */
public final class UiTestSupport {
	/**
	 * The application properties as taken at start, set back by restoreSettings.
	 */
	private static ApplicationProperties kept;

	private UiTestSupport() {
	}

	/** Starts the main window as MainWindowStartTest does: the command line, then the test's own call past the licence check. */
	public static MainFrame startMainWindow(String... args) throws Exception {
		AppBootstrap.initLogging();
		new CommandLineHandler().parseArgs(args);
		AppBootstrap.initialize();
		kept = (ApplicationProperties) CollectionUtils.copy(AppContext.getApplicationProperties());
		return launch();
	}

	/** The shutdown hook writes the application properties to Save-N-Sync.cfg: leave them as they were before the start. */
	public static void restoreSettings() {
		AppContext.setApplicationProperties(kept);
	}

	/** StartupLauncher.launch(4 booleans), package-private in config, on the EDT. */
	public static MainFrame launch() throws Exception {
		final Method launch = StartupLauncher.class.getDeclaredMethod("launch", boolean.class, boolean.class,
				boolean.class, boolean.class);
		// Needed because launch is not public and this class is in another package.
		launch.setAccessible(true);
		onEdt(() -> launch.invoke(new StartupLauncher(), true, false, false, false));
		return AppContext.getMainWindow();
	}

	public static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Runs the call on the EDT (at once when already there), returns its result and throws what it threw. */
	public static <T> T onEdt(final Callable<T> call) throws Exception {
		// invokeAndWait throws when called on the EDT, so a call already there runs directly.
		if (SwingUtilities.isEventDispatchThread()) {
			return call.call();
		}
		// Slot 0 holds the result and slot 1 what the call threw, so the throwable reaches the
		// caller as it is, not wrapped in an InvocationTargetException.
		final Object[] result = new Object[2];
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = call.call();
			} catch (Throwable t) {
				result[1] = t;
			}
		});
		// A throwable that is neither an Error nor an Exception is dropped, and null is returned.
		if (result[1] instanceof Error) {
			throw (Error) result[1];
		}
		if (result[1] instanceof Exception) {
			throw (Exception) result[1];
		}
		return (T) result[0];
	}

	/** @return the components of the type in c's tree, c first */
	public static <T> List<T> findAll(Component c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(c)) {
			found.add(type.cast(c));
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				found.addAll(findAll(child, type));
			}
		}
		return found;
	}

	/** @return the first component of the type in c's tree, or null */
	public static <T> T find(Component c, Class<T> type) {
		List<T> found = findAll(c, type);
		return found.isEmpty() ? null : found.get(0);
	}

	/** @return the first shown window of the type, or the first component of the type in a shown dialog, or null */
	public static <T> T shown(Class<T> type) {
		for (Window w : Window.getWindows()) {
			// Only dialogs are searched inside. Other windows count only when they are of the type
			// themselves. For example, JOptionPane is found inside a shown dialog, and
			// RegistrationDialog as the window itself.
			T t = w.isShowing() && (w instanceof Dialog || type.isInstance(w)) ? find(w, type) : null;
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	/** Waits for a shown window of the type, or a shown dialog that holds a component of the type. */
	public static <T> T await(Class<T> type) throws Exception {
		T found = null;
		// 600 tries 50 ms apart, so up to 30 seconds before the assertion fails.
		for (int i = 0; i < 600 && found == null; i++) {
			Thread.sleep(50);
			found = shown(type);
		}
		assertNotNull(type.getSimpleName() + " not shown", found);
		return found;
	}

	/** Waits for a shown dialog whose title starts so. */
	public static Dialog waitForDialog(String titleStart) throws Exception {
		// Up to 10 seconds, checked every 50 ms. Dialogs without a title are skipped.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows()) {
				if (w instanceof Dialog && w.isShowing() && ((Dialog) w).getTitle() != null
						&& ((Dialog) w).getTitle().startsWith(titleStart)) {
					return (Dialog) w;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog " + titleStart);
	}

	public static String optionMessage(Dialog d) {
		return String.valueOf(find(d, JOptionPane.class).getMessage());
	}

	/** Answers the shown message box: types the input (if any), clicks the button, returns the message. */
	public static String answer(final String input, final String button) throws Exception {
		final JOptionPane pane = await(JOptionPane.class);
		return onEdt(() -> {
			// The message is read on the EDT before the click closes the pane.
			String message = String.valueOf(pane.getMessage());
			if (input != null) {
				// Given input needs a pane with a text field, or find returns null here.
				find(pane, JTextField.class).setText(input);
			}
			button(pane, button).doClick();
			return message;
		});
	}

	/** @return the button of that text in c's tree */
	public static AbstractButton button(Component c, String text) {
		for (AbstractButton b : findAll(c, AbstractButton.class)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/** Clicks the button of that text in c's tree, on the EDT. */
	public static void click(final Component c, final String text) throws Exception {
		onEdt(() -> {
			button(c, text).doClick();
			return null;
		});
	}

	/** Clicks the button, which must be enabled, on the EDT. */
	public static void click(final AbstractButton button) throws Exception {
		// The enabled check runs on the calling thread, before the click is queued on the EDT.
		assertTrue(button.getText(), button.isEnabled());
		edt(() -> button.doClick());
	}

	/** @return the path of the folder made in parent */
	public static String folder(File parent, String name) {
		File f = new File(parent, name);
		f.mkdirs();
		return f.getAbsolutePath();
	}

	/** A child JVM with this test's class path (made absolute for a child in another folder) and the arguments. */
	public static ProcessBuilder java(String... args) {
		List<String> command = new ArrayList<String>();
		// Uses the same Java installation as the running test.
		command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		command.add("-cp");
		List<String> cp = new ArrayList<String>();
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			// Entries are made absolute so a child started in another working folder, as forked
			// does, still finds them.
			cp.add(new File(entry).getAbsolutePath());
		}
		command.add(String.join(File.pathSeparator, cp));
		command.addAll(Arrays.asList(args));
		return new ProcessBuilder(command);
	}

	/**
	 * Runs the named test in a child JVM whose working folder, user home and Java preferences
	 * are a temp folder, removed afterwards; returns false in the child itself.
	 */
	public static boolean forked(Class<?> testClass, String test) throws Exception {
		// sns.child is set only for the child, so there this returns false and the test body runs.
		if (System.getProperty("sns.child") != null) {
			return false;
		}
		File dir = Files.createTempDirectory("sns-wizard").toFile();
		try {
			// without it Java falls back to preferences in java.home
			new File(dir, ".systemPrefs").mkdir();
			File out = new File(dir, "child.log");
			// User home and both preference roots point into the temp folder, so the child reads
			// and writes none of the real settings.
			Process child = java("-Dsns.child=true", "-Duser.home=" + dir, "-Djava.util.prefs.userRoot=" + dir,
					"-Djava.util.prefs.systemRoot=" + dir, UiTestSupport.class.getName(), testClass.getName(), test)
					.directory(dir).redirectErrorStream(true).redirectOutput(out).start();
			// A child still running after 120 seconds is killed. Its log then lacks CHILD PASSED,
			// and the assertion fails.
			if (!child.waitFor(120, TimeUnit.SECONDS)) {
				child.destroyForcibly().waitFor();
			}
			String log = FileUtils.readFileToString(out, "UTF-8");
			// The log is the assertion message, so the child's failures show in the parent's
			// report.
			assertTrue(log, log.contains("CHILD PASSED"));
		} finally {
			// The temp folder is removed even when the assertion fails.
			FileUtils.deleteDirectory(dir);
		}
		return true;
	}

	/** The child of forked: runs the test. */
	public static void main(String[] args) throws Exception {
		// args[0] names the test class and args[1] the test method.
		Result result = new JUnitCore().run(Request.method(Class.forName(args[0]), args[1]));
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.out.println(result.wasSuccessful() ? "CHILD PASSED" : "CHILD FAILED");
		// Exits with 0 either way. The parent reads the outcome from the printed line, and the
		// exit also ends threads such as the EDT.
		System.exit(0);
	}
}
