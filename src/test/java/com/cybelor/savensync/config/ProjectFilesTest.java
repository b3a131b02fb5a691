package com.cybelor.savensync.config;

import static com.cybelor.savensync.UiTestSupport.answer;
import static com.cybelor.savensync.UiTestSupport.await;
import static com.cybelor.savensync.UiTestSupport.click;
import static com.cybelor.savensync.UiTestSupport.startMainWindow;
import static com.cybelor.syncengine.EngineTestSupport.job;
import static com.cybelor.syncengine.EngineTestSupport.local;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.licensing.LicenseStrings;
import com.cybelor.savensync.ui.actions.MainActions;
import com.cybelor.savensync.ui2.MainFrame;
import com.cybelor.syncengine.domain.Project;
import com.cybelor.syncengine.domain.Schedule;
import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;

/**
 * Projects, behind the licence check: save as .sns, save, new, reopen from the recent menu (the licence
 * refuses the job and schedule it reads back), and the import of an old INI project with its _30 backup.
 */
public class ProjectFilesTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * Posted through onEdt only to wait until the tasks queued before it on the EDT have run.
	 */
	private static final Runnable NOTHING = new Runnable() {
		public void run() {
		}
	};

	private static MainFrame frame;

	@BeforeClass
	public static void openMainWindow() throws Exception {
		frame = startMainWindow();
		assertNotNull(frame);
	}

	/** The shutdown hook saves Save-N-Sync.cfg: take the test's projects off its recent list again. */
	@After
	public void forgetTestProjects() throws Exception {
		// This loop walks an array copy, so removeRecentProjectPath can change the list while it
		// runs.
		for (Object path : AppContext.getApplicationProperties().getRecentProjectPaths().toArray()) {
			// Only paths under this test's temporary folder are removed. Other recent entries
			// stay.
			if (((String) path).startsWith(temp.getRoot().getAbsolutePath())) {
				AppContext.getApplicationProperties().removeRecentProjectPath((String) path);
			}
		}
		// Resetting on the EDT gives the next test an empty project. A dialog opened by the reset
		// fails the test through onEdt.
		onEdt(new Runnable() {
			public void run() {
				AppBootstrap.resetProject();
			}
		});
	}

	@Test
	public void savedProjectComesBackThroughTheRecentMenuAndTheLicenceRefusesIt() throws Exception {
		final File file = new File(temp.getRoot(), "Backup.sns");
		onEdt(new Runnable() {
			public void run() {
				Project project = AppContext.getProject();
				FileSynchronizationJob job = job("Documents backup", "standardJobWithDeletions",
						local(new File(temp.getRoot(), "source")), local(new File(temp.getRoot(), "target")));
				project.addFileSynchronizationJob(job);
				Schedule schedule = new Schedule();
				// The saved XML is expected to contain <runEvery>15</runEvery> from this schedule.
				schedule.setScheduleType(2);
				schedule.setRunEvery(15);
				schedule.setRunEveryType(1);
				project.addSchedule(schedule);
				// The project is marked modified so the save has a change to write. After the
				// save, the Save action is disabled again.
				AppContext.getProjectDocument().markModified();
				// what Save As does once the file chooser returned the file
				MainActions.saveProject(file);
			}
		});

		String xml = FileUtils.readFileToString(file, "UTF-8");
		assertTrue(xml, xml.contains("Documents backup") && xml.contains(new File(temp.getRoot(), "target").getPath()));
		assertTrue(xml, xml.contains("<runEvery>15</runEvery>"));
		assertTrue(frame.getTitle(), frame.getTitle().endsWith("[Backup.sns]"));
		assertFalse(MainActions.saveProjectAction.isEnabled());
		// The saved file is the first item of the reopen menu. The item is kept so it can be
		// clicked further down.
		final JMenuItem recent = frame.reopenMenu.getItem(0);
		assertEquals(file.getAbsolutePath(), recent.getText());

		// Save: a change is written to the same file
		onEdt(new Runnable() {
			public void run() {
				AppContext.getProject().getScheduleList().get(0).setRunEvery(30);
				AppContext.getProjectDocument().markModified();
				MainActions.saveProjectAction.actionPerformed(null);
			}
		});
		onEdt(NOTHING); // the task the action queued has run
		xml = FileUtils.readFileToString(file, "UTF-8");
		assertTrue(xml, xml.contains("<runEvery>30</runEvery>"));
		assertFalse(MainActions.saveProjectAction.isEnabled());

		// Save As: the chooser proposes the new name in the project's folder
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				MainActions.saveProjectAsAction.actionPerformed(null);
			}
		});
		final JFileChooser chooser = await(JFileChooser.class);
		// The proposed name is NewProject.sns in the folder of the current project file.
		assertEquals(new File(temp.getRoot(), "NewProject.sns"), chooser.getSelectedFile());
		onEdt(new Runnable() {
			public void run() {
				chooser.cancelSelection();
			}
		});
		onEdt(NOTHING); // the task the action queued has run

		// Save As into a folder that is gone: the user is told that nothing was saved
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				MainActions.saveProject(new File(temp.getRoot(), "gone/Backup.sns"));
			}
		});
		assertEquals("No such file or directory", answer(null, "OK"));

		// New: the saved project is closed without a question
		onEdt(new Runnable() {
			public void run() {
				MainActions.newProjectAction.actionPerformed(null);
			}
		});
		onEdt(NOTHING); // the task the action queued has run
		// New leaves a project with no jobs, and the title no longer names the file.
		assertEquals(0, AppContext.getProject().getFileSynchronizationJobs().size());
		assertFalse(frame.getTitle(), frame.getTitle().contains("Backup.sns"));

		// Reopen from the recent menu: the file is read back, and without a licence the job and schedule are refused
		SwingUtilities.invokeLater(new Runnable() {
			// The licence message is modal: the click is posted and the pane is awaited here.
			public void run() {
				recent.doClick();
			}
		});
		JOptionPane pane = await(JOptionPane.class);
		String message = String.valueOf(pane.getMessage());
		// With no licence both limits are 0, against the one job and one schedule read back.
		assertTrue(message, message.contains(LicenseStrings.JOBS_LIMIT_DESCRIPTION + ": 0 (the project has 1)"));
		assertTrue(message, message.contains(LicenseStrings.SCHEDULES_LIMIT_DESCRIPTION + ": 0 (the project has 1)"));
		assertTrue(message, message.contains("mode of job Documents backup is not licensed"));
		click(pane, "OK");
		onEdt(NOTHING); // the task the action queued has run
		// After OK the refused job is not loaded. Both the project and the button list are empty.
		assertEquals(0, AppContext.getProject().getFileSynchronizationJobs().size());
		assertEquals(0, frame.buttonListPanel.list.getModel().getSize());
	}

	@Test
	public void legacyIniProjectIsConvertedKeepingABackupAndOpensAgain() throws Exception {
		final File file = new File(temp.getRoot(), "Legacy.sns");
		// The assertions below expect this INI line to give include *.doc and *.txt, exclude *.tmp
		// and a report max size of 500.
		String ini = "[Config]\nSettings=/I:*.doc;*.txt/E:*.tmp/LM500\n";
		FileUtils.writeStringToFile(file, ini, "UTF-8");

		onEdt(new Runnable() {
			public void run() {
				AppBootstrap.openProject(file.getAbsolutePath());
			}
		});
		// The original content is kept byte for byte in a copy whose name has "_30" appended. The
		// file itself is rewritten as XML.
		assertEquals(ini, FileUtils.readFileToString(new File(file.getPath() + "_30"), "UTF-8"));
		assertTrue(FileUtils.readFileToString(file, "UTF-8").startsWith("<ProjectProperties>"));
		assertTrue(AppContext.getProject().getExclusionSettings().getIncludeExceptions().containsAll(Arrays.asList("*.doc", "*.txt")));
		assertTrue(frame.getTitle(), frame.getTitle().endsWith("[Legacy.sns]"));

		// the converted file opens as a project of today's format
		final boolean[] opened = new boolean[1];
		// The second open reads the converted XML directly and must yield the values taken from
		// the INI.
		onEdt(new Runnable() {
			public void run() {
				opened[0] = AppBootstrap.openProject(file.getAbsolutePath());
			}
		});
		assertTrue(opened[0]);
		Project project = AppContext.getProject();
		assertTrue(project.getExclusionSettings().getExcludeExceptions().contains("*.tmp"));
		assertEquals(500, project.getXmlReportingMaxSize());
		assertEquals(AppContext.getMessages().getMessage("project.converter.notes"), project.getProjectNotes());
		assertEquals(file.getAbsolutePath(), AppContext.getProjectDocument().getFileName());
		assertEquals(file.getAbsolutePath(), frame.reopenMenu.getItem(0).getText());

		// New: the next project starts from the default filters, not the imported ones
		onEdt(new Runnable() {
			public void run() {
				MainActions.newProjectAction.actionPerformed(null);
			}
		});
		onEdt(NOTHING); // the task the action queued has run
		// After New the include list is back to the single default "*".
		assertEquals(Arrays.asList("*"), AppContext.getProject().getExclusionSettings().getIncludeExceptions());
	}

	/** Runs the task on the EDT, failing with the text of a dialog that blocks it. */
	private static void onEdt(final Runnable task) throws Exception {
		// Holds "done", the Throwable the task threw, or null while the task is still running or
		// blocked.
		final Object[] done = new Object[1];
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					task.run();
					done[0] = "done";
				} catch (Throwable t) {
					done[0] = t;
				}
			}
		});
		// Waits at most 200 × 50 ms = 10 s. A modal dialog opened by the task keeps it from
		// finishing in that time.
		for (int i = 0; (i < 200) && (done[0] == null); i++) {
			Thread.sleep(50);
		}
		// Rethrown on the test thread so that a failure inside the EDT task fails the test.
		if (done[0] instanceof Throwable) {
			throw new AssertionError(done[0]);
		}
		// Still null after 10 s: a dialog is taken to block the EDT, and its message is reported.
		if (done[0] == null) {
			JOptionPane pane = await(JOptionPane.class);
			throw new AssertionError("blocked by a dialog: " + pane.getMessage());
		}
	}
}
