package com.cybelor.savensync.ui.actions;

import static com.cybelor.savensync.UiTestSupport.click;
import static com.cybelor.savensync.UiTestSupport.find;
import static com.cybelor.savensync.UiTestSupport.java;
import static com.cybelor.savensync.UiTestSupport.onEdt;
import static com.cybelor.savensync.UiTestSupport.optionMessage;
import static com.cybelor.savensync.UiTestSupport.startMainWindow;
import static com.cybelor.savensync.UiTestSupport.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppBootstrap;
import com.cybelor.savensync.config.AppConfig;
import com.cybelor.savensync.ui2.AboutDialog;
import com.cybelor.savensync.ui2.MainFrame;

/**
 * The help pages and the logs folder (opened by the desktop's xdg-open), the About dialog, and the support file
 * (the logs zipped to the desktop). The user's home is a temp folder here, so the desktop is one too.
 */
public class HelpAboutSupportTest {
	private static File home;
	private static File project;
	private static MainFrame frame;

	@BeforeClass
	public static void setUp() throws Exception {
		home = Files.createTempDirectory("sns-home").toFile();
		// The property must point at the temp home before the main window starts.
		System.setProperty("user.home", home.getPath()); // read once, before the program starts
		// The support file is written to this Desktop folder; it starts empty, so the zip is its
		// only file later.
		new File(home, "Desktop").mkdir();
		frame = startMainWindow("-1", home.getPath(), "-2", home.getPath());
	}

	@AfterClass
	public static void cleanUp() {
		if (project != null) {
			// Saving the project added it to the shared recent list; removed so the temp path does
			// not stay there once the folder is deleted.
			AppContext.getApplicationProperties().removeRecentProjectPath(project.getAbsolutePath());
		}
		FileUtils.deleteQuietly(home);
	}

	@Test
	public void aboutShowsTheVersion() throws Exception {
		// Clicked later, not waited on, because the click opens a modal dialog; this thread must
		// stay free to find and close it.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				frame.aboutItem.doClick();
			}
		});
		Dialog about = waitForDialog("About");
		String info = find(about, AboutDialog.class).appInfoLabel.getText();
		assertTrue(info, info.contains("Save-N-Sync v" + AppConfig.VERSION) && info.contains("Version: " + AppConfig.BUILD_TAG));
		click(about, "Close");
		assertFalse(about.isShowing());
	}

	@Test
	public void supportFileZipsTheLogsToTheDesktop() throws Exception {
		// an unsaved project is refused
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				frame.generateSupportItem.doClick();
			}
		});
		// With no saved project, the first click gets only this refusal.
		Dialog refusal = waitForDialog("FolderTwin v");
		assertEquals("Please save the current Project before generating a Support File.", optionMessage(refusal));
		click(refusal, "OK");

		project = new File(home, "support.sns");
		onEdt(new Callable<Object>() {
			public Object call() {
				MainActions.saveProject(project);
				return null;
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				frame.generateSupportItem.doClick();
			}
		});
		// Yes to the question, then a progress dialog, then the result message.
		click(waitForDialog("FolderTwin v"), "Yes");
		waitForDialog("Please wait");
		Dialog done = waitForDialog("FolderTwin v");
		String message = optionMessage(done);
		click(done, "OK");
		// The Desktop was created empty, so its one file is the zip.
		File zip = new File(home, "Desktop").listFiles()[0];
		assertEquals("Support File successfull created at [" + zip.getAbsolutePath() + "].", message);
		List<String> names = new ArrayList<String>();
		ZipFile zipFile = new ZipFile(zip);
		for (ZipEntry entry : Collections.list(zipFile.entries())) {
			names.add(entry.getName());
		}
		zipFile.close();
		assertTrue(names.toString(), names.contains("Logs_Save-N-Sync.log") && names.contains("support.sns"));
	}

	@Test
	public void helpAndTheLogsFolderOpenWithTheDesktopOpener() throws Exception {
		// a child JVM whose PATH starts with a fake xdg-open that writes down what it was asked to open
		File bin = new File(home, "bin");
		File opened = new File(home, "opened.txt");
		File opener = new File(bin, "xdg-open");
		// The fake opener appends its arguments as one line per call; the child waits for two
		// lines, one for help and one for the logs folder.
		FileUtils.writeStringToFile(opener, "#!/bin/sh\necho \"$@\" >> " + opened + "\n");
		opener.setExecutable(true);
		ProcessBuilder child = java("-Djava.awt.headless=true", "-Duser.home=" + home.getPath(),
				HelpAboutSupportTest.class.getName(), opened.getAbsolutePath());
		// Put first on the PATH so the fake is found before any real xdg-open.
		child.environment().put("PATH", bin.getAbsolutePath() + File.pathSeparator + System.getenv("PATH"));
		child.redirectErrorStream(true).redirectOutput(new File(home, "child.txt"));
		Process process = child.start();
		assertTrue(process.waitFor(30, TimeUnit.SECONDS));
		// The child's output is the failure message, so a failing run shows its log.
		assertEquals(FileUtils.readFileToString(new File(home, "child.txt")), 0, process.exitValue());
		List<String> lines = FileUtils.readLines(opened);
		// The topic is asked for in upper case but opened in lower case under docs/html as a file
		// URL; the logs folder is passed as a plain path.
		assertTrue(lines.toString(), lines.contains("file://" + new File("docs/html/help_topic_job_list.html").getAbsolutePath())
				&& lines.contains(new File("Logs").getAbsolutePath()));
	}

	/** The child of helpAndTheLogsFolderOpenWithTheDesktopOpener: Help for a topic, and View > Show Logs Folder. */
	public static void main(String[] args) throws Exception {
		AppBootstrap.initLogging();
		AppBootstrap.initialize();
		MainActions.helpAction.actionPerformed(new ActionEvent(args, 0, "HELP_TOPIC_JOB_LIST.html"));
		MainActions.showLogsAction.actionPerformed(new ActionEvent(args, 0, new File("Logs").getAbsolutePath()));
		File opened = new File(args[0]);
		// The opener runs in its own process; poll up to 200 × 50 ms = 10 s for both lines.
		for (int i = 0; i < 200 && !(opened.exists() && FileUtils.readLines(opened).size() == 2); i++) {
			Thread.sleep(50);
		}
		Runtime.getRuntime().halt(opened.exists() && FileUtils.readLines(opened).size() == 2 ? 0 : 1); // no shutdown hook: the parent keeps the settings
	}
}
