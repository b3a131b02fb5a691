/*
 * Runs the project's sync jobs from the main window, then checks the copied files, the status
 * panel counts, the log and the message list. setUp writes 300 files under "sub" in a source
 * folder and starts the window with switches naming that source and a target. It then adds a
 * second job that copies one file. The first test shows the licence refusal. The other tests open
 * the pre-run warning directly with a LicenseResult, and each one waits in waitForRunEnd until the
 * engine and the run buttons are back at rest. Both targets are emptied before every test.
 */
package com.cybelor.savensync.ui.actions;

import static com.cybelor.savensync.UiTestSupport.button;
import static com.cybelor.savensync.UiTestSupport.click;
import static com.cybelor.savensync.UiTestSupport.find;
import static com.cybelor.savensync.UiTestSupport.onEdt;
import static com.cybelor.savensync.UiTestSupport.optionMessage;
import static com.cybelor.savensync.UiTestSupport.startMainWindow;
import static com.cybelor.savensync.UiTestSupport.waitForDialog;
import static com.cybelor.syncengine.EngineTestSupport.job;
import static com.cybelor.syncengine.EngineTestSupport.local;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppBootstrap;
import com.cybelor.savensync.ui2.MainFrame;
import com.cybelor.savensync.ui2.PreRunMessagesPanel;
import com.cybelor.syncengine.ServiceManager;
import com.cybelor.syncengine.controller.JobController;
import com.cybelor.syncengine.controller.TaskController;
import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;

/**
 * Running a project from the main window, behind the licence check (started as MainWindowStartTest does).
 * Without a licence the run buttons refuse; the run itself starts from the test's own call.
 */
public class RunActionsTest {
	/**
	 * Number of files written to source/sub. The full run expects this many in the target, and the
	 * cancelled run fewer.
	 */
	private static final int FILES = 300;
	private static File source;
	private static File target;
	private static File source2;
	private static File target2;
	private static MainFrame frame;

	@BeforeClass
	public static void setUp() throws Exception {
		source = Files.createTempDirectory("sns-run-src").toFile();
		target = Files.createTempDirectory("sns-run-tgt").toFile();
		for (int i = 0; i < FILES; i++) {
			FileUtils.writeStringToFile(new File(source, "sub/f" + i + ".txt"), "content " + i);
		}
		// The switches give the source and target of the window's first job, the one the warning
		// names "Command-Line Generated Job".
		frame = startMainWindow("-1", source.getPath(), "-2", target.getPath());
		// a second job, with one file
		source2 = Files.createTempDirectory("sns-run-src2").toFile();
		target2 = Files.createTempDirectory("sns-run-tgt2").toFile();
		FileUtils.writeStringToFile(new File(source2, "second.txt"), "second");
		final FileSynchronizationJob second = job("Second Job", "standardJob", local(source2), local(target2));
		// addJob runs on the event thread, since it changes the job list the window shows.
		onEdt(new Callable<Object>() {
			public Object call() {
				MainFrameController.getInstance().addJob(second);
				return null;
			}
		});
	}

	@AfterClass
	public static void cleanUp() throws Exception {
		// The first run test unticks "show warning before run"; it is switched back on here.
		AppContext.getApplicationProperties().setShowWarningBeforeRun(true);
		FileUtils.deleteQuietly(source);
		FileUtils.deleteQuietly(target);
		FileUtils.deleteQuietly(source2);
		FileUtils.deleteQuietly(target2);
	}

	@Before
	public void emptyTarget() throws Exception {
		// Each test copies into empty targets, so file counts reflect only that test's run.
		FileUtils.cleanDirectory(target);
		FileUtils.cleanDirectory(target2);
	}

	@Test
	public void runNowAndRunSelectedAreRefusedWithoutLicence() throws Exception {
		// The first job's name becomes the action command of the run-selected event below.
		final String job = AppContext.getProject().getFileSynchronizationJobs().get(0).getFileSynchronizationJobName();
		// The two ways to start a run: the Run Now button, and the run-selected action fired with
		// the job list as source.
		for (final Runnable press : new Runnable[] {new Runnable() {
			public void run() {
				frame.runNowButton.doClick();
			}
		}, new Runnable() {
			public void run() {
				MainActions.runSelectedJobAction.actionPerformed(
						new java.awt.event.ActionEvent(frame.buttonListPanel.list, 0, job));
			}
		}}) {
			// Queued, because the refusal box is modal; the test thread waits for it by its title.
			SwingUtilities.invokeLater(press);
			Dialog refusal = waitForDialog("License Issues");
			assertTrue(optionMessage(refusal), optionMessage(refusal).contains("more than the license allows"));
			click(refusal, "OK");
			assertFalse(ServiceManager.getInstance().isSyncing());
			// Neither target received a file.
			assertEquals(0, target.list().length + target2.list().length);
		}
	}

	@Test
	public void warningOkRunsAllJobsAndShowsTheStatistics() throws Exception {
		// Run-all warning: both job names must appear in its text.
		PreRunMessagesPanel panel = showWarning(true, "");
		assertTrue(panel.warningLabel.getText(), panel.warningLabel.getText().contains("Command-Line Generated Job")
				&& panel.warningLabel.getText().contains("Second Job"));
		// Unticking "show again" before OK turns the application option off, as checked next.
		okWarning(panel, false);

		assertFalse(AppContext.getApplicationProperties().isShowWarningBeforeRun());
		assertEquals(" Completed", text(frame.statusLabel));
		assertEquals(FILES, new File(target, "sub").list().length);
		assertEquals("content 7", FileUtils.readFileToString(new File(target, "sub/f7.txt")));
		assertEquals("second", FileUtils.readFileToString(new File(target2, "second.txt")));
		// 301 files = 300 from the first job + 1 from the second. The one folder created is "sub".
		assertEquals(String.valueOf(FILES + 1), text(frame.statusPanel.filesAddedValue));
		assertEquals(String.valueOf(FILES + 1), text(frame.statusPanel.filesCheckedValue));
		assertEquals("1", text(frame.statusPanel.foldersCreatedValue));
		String log = FileUtils.readFileToString(new File(AppBootstrap.getBaseDirectory().getAbsoluteFile(), "Logs/Save-N-Sync.log"));
		// Each added file is logged as "Added <name>: " followed by the file URL of its source
		// folder.
		assertTrue("the run's lines are in the log", log.contains("Added f7.txt: file://" + new File(source, "sub").getAbsolutePath()));

		// the status panel's Messages link shows the message log with the run's summary
		onEdt(new Callable<Object>() {
			public Object call() {
				frame.statusPanel.messagesLink.doClick();
				return null;
			}
		});
		Dialog messages = waitForDialog("Messages");
		javax.swing.JList list = find(messages, javax.swing.JList.class);
		assertTrue(listText(list), listText(list).contains("Files added: " + (FILES + 1)));
		click(messages, "Close");

		// clear statistics through the job list's right-click menu: the counts and the log go back to nothing
		javax.swing.AbstractButton clear = onEdt(new Callable<javax.swing.AbstractButton>() {
			public javax.swing.AbstractButton call() {
				java.awt.Rectangle row = frame.buttonListPanel.list.getCellBounds(0, 0);
				frame.buttonListPanel.list.dispatchEvent(new java.awt.event.MouseEvent(frame.buttonListPanel.list,
						java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, row.x + 5, row.y + 5, 1, true,
						java.awt.event.MouseEvent.BUTTON3));
				return button((java.awt.Component) javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()[0],
						"Clear Job Statistics");
			}
		});
		click(clear);
		onEdt(new Callable<Object>() { // the action's task runs later on the EDT; the menu closes
			public Object call() {
				javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
				return null;
			}
		});
		assertEquals("0", text(frame.statusPanel.filesAddedValue));
		assertEquals("0", text(frame.statusPanel.filesCheckedValue));
		assertEquals("0", text(frame.statusPanel.foldersCreatedValue));
		// The list fetched from the Messages dialog shares its model with the message log, and
		// that model is now empty.
		assertEquals(0, list.getModel().getSize());
	}

	@Test
	public void warningOkRunsTheSelectedJobOnly() throws Exception {
		// Turned on here so the check after the run shows that a ticked box keeps it on.
		AppContext.getApplicationProperties().setShowWarningBeforeRun(true);
		PreRunMessagesPanel panel = showWarning(false, "Second Job");
		assertTrue(panel.warningLabel.getText(), panel.warningLabel.getText().contains("Second Job")
				&& !panel.warningLabel.getText().contains("Command-Line Generated Job"));
		okWarning(panel, true);

		assertTrue(AppContext.getApplicationProperties().isShowWarningBeforeRun());
		assertEquals("second", FileUtils.readFileToString(new File(target2, "second.txt")));
		// The first job's target stays empty when only the selected job runs.
		assertEquals(0, target.list().length);
		// The counts now cover only the second job's single file.
		assertEquals("1", text(frame.statusPanel.filesAddedValue));
	}

	/** The warning that RunNowAction (run all) and RunSelectedAction show once past the licence check. */
	private static PreRunMessagesPanel showWarning(final boolean runAll, final String job) throws Exception {
		// Queued, because the warning is modal; the panel is then found inside the dialog whose
		// title matches the kind of run.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new RunWarningDialog().showWarning(frame, new LicenseResult(false, runAll, job), false,
						AppContext.getProject(), runAll, job);
			}
		});
		return find(waitForDialog(runAll ? "Run Now" : "Run Selected Job"), PreRunMessagesPanel.class);
	}

	private static void okWarning(final PreRunMessagesPanel panel, final boolean showAgain) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				// setSelected sets the box to the wanted state whatever it was, where a click
				// would only toggle it.
				panel.showWarningCheckBox.setSelected(showAgain);
				return null;
			}
		});
		// OK starts the run, and the call blocks until the run has ended.
		click(SwingUtilities.getWindowAncestor(panel), "OK");
		waitForRunEnd();
	}

	@Test
	public void stopAsksAndCancelsTheRun() throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				// The run is started and the button pressed in the same event-thread call, so the
				// stop press lands before the run can finish.
				MainActions.startRun(false, true, "");
				frame.runNowButton.doClick(); // now the Stop button
				return null;
			}
		});
		// The confirm dialog is found by the start of its title. While it is open the engine is
		// paused, as checked next.
		Dialog confirm = waitForDialog("FolderTwin v");
		assertTrue(ServiceManager.getInstance().isPaused());
		click(confirm, "Yes");
		waitForRunEnd();
		assertTrue(text(frame.statusLabel), text(frame.statusLabel).startsWith(" Cancelled"));
		// Cancelled partway, so fewer than all the files reached the target.
		assertTrue(FileUtils.listFiles(target, null, true).size() < FILES);
	}

	/** The run has ended when its last step, the run buttons put back, is done and no engine thread still works. */
	private static void waitForRunEnd() throws Exception {
		// Ended means no sync in progress, the Run Now button holding the run action again, and no
		// active threads in either controller. All of it is read on the event thread.
		Callable<Boolean> ended = new Callable<Boolean>() {
			public Boolean call() {
				return !ServiceManager.getInstance().isSyncing() && frame.runNowButton.getAction() == MainActions.runProjectNowAction
						&& JobController.getInstance().getActiveCount() == 0 && TaskController.getInstance().getActiveCount() == 0;
			}
		};
		// Polls every 50 ms for up to 20 s (at most about 400 polls); the final check fails the
		// test if the run is still going.
		long end = System.currentTimeMillis() + 20000;
		while (!onEdt(ended) && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		assertTrue("the run did not end", onEdt(ended));
	}

	/**
	 * Reads the label on the event thread and hands the text back to the test thread.
	 */
	private static String text(final javax.swing.JLabel label) throws Exception {
		return onEdt(new Callable<String>() {
			public String call() {
				return label.getText();
			}
		});
	}

	private static String listText(final javax.swing.JList list) throws Exception {
		return onEdt(new Callable<String>() {
			public String call() {
				StringBuilder all = new StringBuilder();
				for (int i = 0; i < list.getModel().getSize(); i++) {
					// Entries are joined with newlines, so a contains check can find a line
					// anywhere in the list.
					all.append(list.getModel().getElementAt(i)).append('\n');
				}
				return all.toString();
			}
		});
	}
}
