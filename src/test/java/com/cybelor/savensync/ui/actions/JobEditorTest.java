package com.cybelor.savensync.ui.actions;

import static com.cybelor.savensync.UiTestSupport.await;
import static com.cybelor.savensync.UiTestSupport.button;
import static com.cybelor.savensync.UiTestSupport.findAll;
import static com.cybelor.savensync.UiTestSupport.folder;
import static com.cybelor.savensync.UiTestSupport.onEdt;
import static com.cybelor.savensync.UiTestSupport.startMainWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppBootstrap;
import com.cybelor.savensync.ui2.ButtonDialog;
import com.cybelor.savensync.ui2.MainFrame;
import com.cybelor.savensync.ui2.ScanConfigPanel;
import com.cybelor.savensync.ui2.SourcePathPanel;
import com.cybelor.savensync.ui2.SyncOptionsDialog;
import com.cybelor.syncengine.SyncUtils;
import com.cybelor.syncengine.domain.VFSPathConfig;
import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;

/**
 * Jobs in a project, driven through the job editor of the main window, behind the licence
 * check (the test's own call past it, as MainWindowStartTest opens the window). Without a licence
 * the program allows no job (getMaxJobs() is 0): the Add and Copy buttons are disabled, and the test
 * runs the actions by its own call.
 */
public class JobEditorTest {

	/**
	 * Shared by both tests; each test starts from a reset project.
	 */
	private static MainFrame frame;
	private File dir;
	private List recentSources;
	private List recentTargets;

	@BeforeClass
	public static void openMainWindow() throws Exception {
		frame = startMainWindow();
		assertNotNull(frame);
	}

	@Before
	public void newProject() throws Exception {
		dir = Files.createTempDirectory("sns-jobs").toFile();
		// Copies taken before the test: the editor adds typed paths to these lists, and cleanUp
		// puts the copies back.
		recentSources = new ArrayList(AppContext.getApplicationProperties().getRecentSourcePaths());
		recentTargets = new ArrayList(AppContext.getApplicationProperties().getRecentTargetPaths());
		onEdt(new Callable<Object>() {
			public Object call() {
				// Both tests count jobs from zero.
				AppBootstrap.resetProject();
				return null;
			}
		});
	}

	@After
	public void cleanUp() throws Exception {
		try {
			// Every dialog still showing is closed and its title collected, so a test that leaves
			// one open fails here instead of blocking the next.
			String left = onEdt(new Callable<String>() {
				public String call() {
					String titles = "";
					for (Window w : Window.getWindows()) {
						if (w instanceof JDialog && w.isShowing()) {
							titles += ((JDialog) w).getTitle() + " ";
							w.dispose();
						}
					}
					return titles;
				}
			});
			assertEquals("no dialog is left open", "", left);
		} finally {
			// the editor keeps the paths in the recent lists, which are saved at exit
			AppContext.getApplicationProperties().setRecentSourcePaths(recentSources);
			AppContext.getApplicationProperties().setRecentTargetPaths(recentTargets);
			FileUtils.deleteDirectory(dir);
		}
	}

	@Test
	public void addEditCopyAndDeleteJobs() throws Exception {
		final String source = folder(dir, "source");
		final String target = folder(dir, "target");
		final String target2 = folder(dir, "target2");

		// the licence allows no job: the program leaves Add disabled
		assertFalse(onEdt(enabled(frame.buttonListPanel.addButton)));

		// Add (by the test's own call past the disabled button) -> step one: pick "with deletions", OK
		onEdt(new Callable<Object>() {
			public Object call() {
				MainActions.addJobAction.actionPerformed(null);
				return null;
			}
		});
		final ButtonDialog step1 = await(ButtonDialog.class);
		onEdt(new Callable<Object>() {
			public Object call() {
				ScanConfigPanel modes = (ScanConfigPanel) step1.extraPanel;
				assertTrue(modes.standardModeButton.isSelected());
				modes.enableDeletionsBox.doClick();
				// Standard Mode clicked again while selected: it stays the mode (asserted on the job below)
				modes.standardModeButton.doClick();
				step1.okButton.doClick();
				return null;
			}
		});
		// step two: type the folders, keep sub-folders, OK
		final SyncOptionsDialog add = await(SyncOptionsDialog.class);
		onEdt(new Callable<Object>() {
			public Object call() {
				assertEquals("Add Job", add.getTitle());
				type(pathPanel(add, true).sourceField, source);
				type(pathPanel(add, false).sourceField, target);
				assertTrue(add.includeSubfoldersCheckBox.isSelected());
				add.okButton.doClick();
				return null;
			}
		});
		waitForJobs(1);
		final FileSynchronizationJob job = job(0);
		assertEquals(source, job.getSourcePath().getDestinationDirectory());
		assertEquals(target, target(job).getDestinationDirectory());
		assertEquals("standardJobWithDeletions", job.getFileSynchronizationMode());
		assertTrue(job.isIncludeSubfolders());
		// The name is built from the mode label and both paths, and the list shows that name.
		String name = "Standard Mode w/Deletions: " + source + " -to- " + target;
		assertEquals(name, job.getFileSynchronizationJobName());
		assertEquals(name, listItem(0));
		// at the licence's limit: Add and Copy stay disabled
		assertFalse(onEdt(enabled(frame.buttonListPanel.addButton)));
		assertFalse(onEdt(enabled(frame.buttonListPanel.removeButton)));

		// Edit (the button, the new job is selected): another target, no sub-folders, OK -> replaced
		onEdt(new Callable<Object>() {
			public Object call() {
				frame.buttonListPanel.editButton.doClick();
				return null;
			}
		});
		final SyncOptionsDialog edit = await(SyncOptionsDialog.class);
		onEdt(new Callable<Object>() {
			public Object call() {
				assertEquals("Edit Job", edit.getTitle());
				assertEquals(source, pathPanel(edit, true).sourceField.getText());
				assertEquals(target, pathPanel(edit, false).sourceField.getText());
				type(pathPanel(edit, false).sourceField, target2);
				edit.includeSubfoldersCheckBox.doClick();
				edit.okButton.doClick();
				return null;
			}
		});
		final String name2 = "Standard Mode w/Deletions: " + source + " -to- " + target2;
		// The list is refreshed after the dialog closes, so this waits for the new name instead of
		// reading it at once.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return name2.equals(listItem(0));
			}
		});
		// Edit replaces the job: still one job.
		assertEquals(1, AppContext.getProject().getFileSynchronizationJobs().size());
		assertEquals(target2, target(job(0)).getDestinationDirectory());
		assertEquals(name2, job(0).getFileSynchronizationJobName());
		assertFalse(job(0).isIncludeSubfolders());
		assertEquals("standardJobWithDeletions", job(0).getFileSynchronizationMode());

		// Copy (by the test's own call): a second job under a new name, a deep copy
		onEdt(new Callable<Object>() {
			public Object call() {
				MainActions.copyJobAction.actionPerformed(null);
				return null;
			}
		});
		waitForJobs(2);
		FileSynchronizationJob copy = job(1);
		// The copy's name is the first name with " (1)" added.
		assertEquals(name2 + " (1)", copy.getFileSynchronizationJobName());
		assertEquals(name2 + " (1)", listItem(1));
		assertEquals(source, copy.getSourcePath().getDestinationDirectory());
		assertEquals(target2, target(copy).getDestinationDirectory());
		assertEquals("standardJobWithDeletions", copy.getFileSynchronizationMode());
		// Changing the copy's paths and then reading the first job's shows that the two share no
		// path objects.
		copy.getSourcePath().setDestinationDirectory(target);
		target(copy).setDestinationDirectory(target);
		assertEquals(source, job(0).getSourcePath().getDestinationDirectory());
		assertEquals(target2, target(job(0)).getDestinationDirectory());

		// Delete the copy (selected after the copy): answered No -> kept; Yes -> gone
		assertEquals(1, (int) onEdt(new Callable<Integer>() {
			public Integer call() {
				return frame.buttonListPanel.list.getSelectedIndex();
			}
		}));
		deleteSelected("OptionPane.noButtonText");
		assertEquals(2, AppContext.getProject().getFileSynchronizationJobs().size());
		deleteSelected("OptionPane.yesButtonText");
		waitForJobs(1);
		assertEquals(name2, job(0).getFileSynchronizationJobName());
		assertEquals(1, (int) onEdt(new Callable<Integer>() {
			public Integer call() {
				return frame.buttonListPanel.list.getModel().getSize();
			}
		}));
		assertEquals(name2, listItem(0));
	}

	@Test
	public void invalidPathsAreRefusedAndNoJobIsAdded() throws Exception {
		String source = folder(dir, "source");
		String inside = source + File.separator + "inside";
		String localPath = AppContext.getMessages().getMessage("gui.localconfig.needvalidpath");
		String sourceIssues = AppContext.getMessages().getMessage("project.job.sourceconfigissues");
		String targetIssues = AppContext.getMessages().getMessage("project.job.targetconfigissues");

		onEdt(new Callable<Object>() {
			public Object call() {
				MainActions.addJobAction.actionPerformed(null);
				return null;
			}
		});
		final ButtonDialog step1 = await(ButtonDialog.class);
		onEdt(new Callable<Object>() {
			public Object call() {
				step1.okButton.doClick();
				return null;
			}
		});
		final SyncOptionsDialog add = await(SyncOptionsDialog.class);

		// an empty source and a path that is not a folder path: the panels' message for both sides
		String message = refusedWith(add, "", "relative/folder");
		assertTrue(message, message.contains(sourceIssues) && message.contains(targetIssues));
		// First and last positions differ only if the path message appears at least twice, once
		// for each side.
		assertTrue(message, message.indexOf(localPath) != message.lastIndexOf(localPath));

		// the same folder on both sides
		message = refusedWith(add, source, source);
		// The same folder is reported on the target side only.
		assertTrue(message, message.contains(targetIssues) && !message.contains(sourceIssues));
		assertTrue(message, message.contains("Target path cannot be the same as the source path!"));

		// the target inside the source, and the source inside the target
		message = refusedWith(add, source, inside);
		assertTrue(message, message.contains(SyncUtils.getMessages().getMessage("service.joberror.targetfoldercannotbewithinsource")));
		message = refusedWith(add, inside, source);
		assertTrue(message, message.contains(sourceIssues) && !message.contains(targetIssues));
		assertTrue(message, message.contains(SyncUtils.getMessages().getMessage("service.joberror.sourcefoldercannotbewithintarget")));

		// the editor stays open until Cancel, and no job was added
		assertTrue(onEdt(new Callable<Boolean>() {
			public Boolean call() {
				boolean open = add.isShowing();
				add.cancelButton.doClick();
				return open;
			}
		}));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !add.isShowing();
			}
		});
		assertEquals(0, AppContext.getProject().getFileSynchronizationJobs().size());
		assertEquals(0, (int) onEdt(new Callable<Integer>() {
			public Integer call() {
				return frame.buttonListPanel.list.getModel().getSize();
			}
		}));
	}

	/** Types the paths, presses OK, and returns the error message shown; closes it. */
	private String refusedWith(final SyncOptionsDialog dialog, final String source, final String target) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				type(pathPanel(dialog, true).sourceField, source);
				type(pathPanel(dialog, false).sourceField, target);
				dialog.okButton.doClick();
				return null;
			}
		});
		// An invalid path makes OK show an error pane and keeps the editor open.
		final JOptionPane pane = await(JOptionPane.class);
		return onEdt(new Callable<String>() {
			public String call() {
				assertEquals(JOptionPane.ERROR_MESSAGE, pane.getMessageType());
				String text = String.valueOf(pane.getMessage());
				// The OK label comes from the look and feel, not a fixed string.
				button(pane, UIManager.getString("OptionPane.okButtonText")).doClick();
				return text;
			}
		});
	}

	private void deleteSelected(String answerKey) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				// moveButton is the button that asks "Delete the selected Job?".
				frame.buttonListPanel.moveButton.doClick();
				return null;
			}
		});
		final JOptionPane pane = await(JOptionPane.class);
		final String answer = UIManager.getString(answerKey);
		onEdt(new Callable<Object>() {
			public Object call() {
				assertEquals("Delete the selected Job?", pane.getMessage());
				button(pane, answer).doClick();
				return null;
			}
		});
		// Waits until the question has closed before the delete task is waited on.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !pane.isShowing();
			}
		});
		// the delete task ends on the EDT after the question closes
		onEdt(new Callable<Object>() {
			// An empty task; returns once the EDT has run the tasks queued before it, the delete
			// among them.
			public Object call() {
				return null;
			}
		});
	}

	private static VFSPathConfig target(FileSynchronizationJob job) {
		// Only the first target is read; jobs made here have one.
		return (VFSPathConfig) job.getTargetPaths().get(0);
	}

	private static FileSynchronizationJob job(int i) {
		return (FileSynchronizationJob) AppContext.getProject().getFileSynchronizationJobs().get(i);
	}

	private static String listItem(final int i) {
		try {
			return onEdt(new Callable<String>() {
				public String call() {
					ListModel model = frame.buttonListPanel.list.getModel();
					// null past the end, so a wait can poll before the list has grown.
					return i < model.getSize() ? String.valueOf(model.getElementAt(i)) : null;
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** What a user does in a path field: types the text and leaves the field. */
	private static void type(javax.swing.JTextField field, String text) {
		// setText alone is not enough: the panels take the path when the field loses focus, so the
		// listeners get a focus-lost event as a user's tab would give.
		field.setText(text);
		for (FocusListener l : field.getFocusListeners()) {
			l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
		}
	}

	/** The source or the target folder panel of the editor (the target's lies in the south panel). */
	private static SourcePathPanel pathPanel(SyncOptionsDialog dialog, boolean source) {
		for (SourcePathPanel p : findAll(dialog.mainPanel, SourcePathPanel.class)) {
			// The target panel lies inside southPanel, so the wanted panel is the one whose
			// "inside southPanel" differs from source.
			if (SwingUtilities.isDescendingFrom(p, dialog.southPanel) != source) {
				return p;
			}
		}
		// null when the dialog has no matching panel.
		return null;
	}

	private static void waitForJobs(final int count) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return AppContext.getProject().getFileSynchronizationJobs().size() == count;
			}
		});
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// Up to 10 s, checking every 50 ms.
		long end = System.currentTimeMillis() + 10000;
		// The condition runs on the EDT, where the list and the project are changed.
		while (!onEdt(condition)) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(50);
		}
	}

	private static Callable<Boolean> enabled(final Component c) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return c.isEnabled();
			}
		};
	}
}
