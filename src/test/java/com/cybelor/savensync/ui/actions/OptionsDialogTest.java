/*
 * Drives the project options dialog and the application options dialog through their Swing
 * components, and checks that the chosen values reach the project and the application properties.
 * Both tests share one main window and one temp folder, and the project is reset once before them.
 * The first test saves the fresh project into the temp folder before it changes anything. Plain
 * component calls run on the event thread through edt. Clicks that open a modal box are queued
 * with invokeLater instead, so the test thread stays free to await the dialog or answer it.
 */
package com.cybelor.savensync.ui.actions;

import static com.cybelor.savensync.UiTestSupport.answer;
import static com.cybelor.savensync.UiTestSupport.await;
import static com.cybelor.savensync.UiTestSupport.button;
import static com.cybelor.savensync.UiTestSupport.edt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.UiTestSupport;
import com.cybelor.savensync.config.AppBootstrap;
import com.cybelor.savensync.config.ApplicationProperties;
import com.cybelor.savensync.ui2.FilterPatternPanel;
import com.cybelor.savensync.ui2.InclusionsDialog;
import com.cybelor.savensync.ui2.MainFrame;
import com.cybelor.savensync.ui2.PerformancePanel;
import com.cybelor.savensync.ui2.RetrySettingsPanel;
import com.cybelor.savensync.ui2.UpdatesPanel;
import com.cybelor.syncengine.domain.Project;
import com.cybelor.syncengine.domain.VFSPathConfig;
import com.cybelor.syncengine.domain.jobs.ExclusionSettings;

/**
 * The project options (retries, filters, performance) go into the project by OK and are saved with
 * it; the application options go into the application properties by OK, and the recent lists are cleared.
 * Behind the licence check: the main window is started by the test's own call of StartupLauncher.launch.
 */
public class OptionsDialogTest {
	/**
	 * Temp folder holding the project files the tests save; it is deleted after all tests.
	 */
	private static File dir;
	/**
	 * Main window shared by both tests; its options button and menu items open the dialogs under
	 * test.
	 */
	private static MainFrame frame;

	@BeforeClass
	public static void startMainWindow() throws Exception {
		frame = UiTestSupport.startMainWindow();
		// Starts from an empty project, so the values read back at the end of the first test come
		// from the dialog and not from an earlier project.
		edt(() -> AppBootstrap.resetProject());
		dir = Files.createTempDirectory("sns-options").toFile();
	}

	@AfterClass
	public static void restore() throws Exception {
		// Puts back the application settings before the temp folder is removed; the second test
		// flips several of them.
		UiTestSupport.restoreSettings();
		FileUtils.deleteDirectory(dir);
	}

	@Test
	public void projectOptionsAreSavedIntoTheProjectByOk() throws Exception {
		final File file = new File(dir, "options.sns");
		// Saving first gives the project a file for the later Save to write into, and turns the
		// save action off. Its turning on after OK then shows that the dialog marked the project
		// modified.
		edt(() -> MainActions.saveProject(file));
		assertFalse(MainActions.saveProjectAction.isEnabled());

		edt(() -> frame.optionsButton.doClick());
		final RetrySettingsPanel retries = await(RetrySettingsPanel.class);
		final FilterPatternPanel filters = await(FilterPatternPanel.class);
		final PerformancePanel performance = await(PerformancePanel.class);
		edt(() -> {
			// 500 and 0 are outside the spinners' ranges. The checks below expect 100 and 1, and
			// the same 100 and 1 come back from the saved project.
			retries.fileMaxRetriesSpinner.setValue(500);
			retries.fileIntervalSpinner.setValue(0);
			// Unticking connection retries turns its spinner off; the saved project then has
			// connection retries disabled.
			retries.retryConnectionCheckBox.doClick();
			// After this click the saved filter is expected to be case-sensitive.
			filters.excludeCheckBox.doClick();
			// The custom mode turns the sliders on and is read back as performance mode 2.
			performance.customRadio.doClick();
			// The label follows the slider: 128 shows as "Buffer Size (128 KB)".
			performance.bufferSizeSlider.setValue(128);
			performance.threadDelaySlider.setValue(40);
		});
		edt(() -> {
			assertEquals(100, retries.fileMaxRetriesSpinner.getValue());
			assertEquals(1, retries.fileIntervalSpinner.getValue());
			assertFalse(retries.connectionMaxRetriesSpinner.isEnabled());
			assertTrue(performance.bufferSizeSlider.isEnabled());
			assertEquals("Buffer Size (128 KB)", performance.bufferSizeLabel.getText());
		});

		// exclusions: a new pattern is added, one already there is not added twice
		SwingUtilities.invokeLater(() -> filters.excludeBrowseButton.doClick());
		final InclusionsDialog exclusions = await(InclusionsDialog.class);
		assertEquals("Exclusions", exclusions.getTitle());
		for (String pattern : new String[] {"*.bak", "*.tmp"}) {
			// Each Add opens an input box; answer types the pattern and presses OK. "*.tmp" is
			// already among the defaults, so only "*.bak" is appended.
			SwingUtilities.invokeLater(() -> exclusions.addButton.doClick());
			assertEquals("Add Pattern", answer(pattern, "OK"));
		}
		edt(() -> exclusions.okButton.doClick());
		// The defaults keep their order, the new pattern goes last, and every entry ends with a
		// semicolon.
		edt(() -> assertEquals("~;*.tmp;SYSTEM VOLUME INFORMATION;*.DS_Store;*.bak;", filters.excludeField.getText()));

		// inclusions: "*" removed, "*.txt" added
		SwingUtilities.invokeLater(() -> filters.includeBrowseButton.doClick());
		final InclusionsDialog inclusions = await(InclusionsDialog.class);
		edt(() -> {
			// Selecting the first entry and firing the focus listeners by hand gives the list the
			// same state a user's click would before Remove. The result below shows that entry was
			// the only one, "*".
			inclusions.exceptionList.select(0);
			for (FocusListener l : inclusions.exceptionList.getFocusListeners()) {
				l.focusGained(new FocusEvent(inclusions.exceptionList, FocusEvent.FOCUS_GAINED));
			}
			inclusions.removeButton.doClick();
		});
		SwingUtilities.invokeLater(() -> inclusions.addButton.doClick());
		answer("*.txt", "OK");
		edt(() -> inclusions.okButton.doClick());
		edt(() -> assertEquals("*.txt;", filters.includeField.getText()));

		// The options dialog's OK is found by its text in the window that holds the panels; it
		// copies the panels' values into the project and closes the dialog.
		edt(() -> button(SwingUtilities.getWindowAncestor(filters), "OK").doClick());
		edt(() -> assertFalse(filters.isShowing()));
		// The save action being on is how the project shows it is modified.
		assertTrue("the project is modified", MainActions.saveProjectAction.isEnabled());

		// saved with the project and read back
		edt(() -> MainActions.saveProjectAction.actionPerformed(null));
		edt(() -> assertFalse(MainActions.saveProjectAction.isEnabled()));
		// Reopening from the file replaces the in-memory project, so the checks below read what
		// was written, not what stayed in memory.
		edt(() -> assertTrue(AppBootstrap.openProject(file.getPath())));
		Project project = AppContext.getProject();
		assertEquals(100, project.getRetryFailedFilesCount());
		assertEquals(1, project.getRetryFailedFilesTimer());
		assertFalse(project.isRetryFailedConnectionsEnabled());
		assertEquals(2, project.getPerformanceMode());
		assertEquals(128, project.getBufferSize());
		assertEquals(40, project.getThreadDelay());
		ExclusionSettings filter = project.getExclusionSettings();
		assertTrue(filter.isCaseSensitve());
		assertEquals(Arrays.asList("*.txt"), filter.getIncludeExceptions());
		// The saved exclusion list keeps the field's order, without the semicolons.
		assertEquals(Arrays.asList("~", "*.tmp", "SYSTEM VOLUME INFORMATION", "*.DS_Store", "*.bak"),
				filter.getExcludeExceptions());
	}

	@Test
	public void applicationOptionsAreKeptAndRecentListsCleared() throws Exception {
		final ApplicationProperties properties = AppContext.getApplicationProperties();
		edt(() -> MainActions.saveProject(new File(dir, "recent.sns")));
		VFSPathConfig source = new VFSPathConfig();
		source.setDestinationDirectory(dir.getPath());
		// A recent source folder is added directly. With the project saved just before, this gives
		// the recent lists entries, and the Reopen menu turns on.
		properties.addRecentSourcePath(source);
		edt(() -> assertTrue(frame.reopenMenu.isEnabled()));
		// Values before the dialog. Each click below flips one of them, so the checks compare with
		// the negation and pass whatever the stored settings were.
		final boolean warn = properties.isShowWarningBeforeRun();
		final boolean reopen = properties.isReopenLast();
		final boolean hints = properties.isShowApplicationHints();

		edt(() -> frame.applicationOptionsItem.doClick());
		final UpdatesPanel panel = await(UpdatesPanel.class);
		edt(() -> {
			// The tray option is off whenever the test runs off Windows.
			assertFalse("no tray off Windows", panel.trayIconCheckBox.isEnabled());
			panel.warningCheckBox.doClick();
			panel.loadLastProjectCheckBox.doClick();
			panel.showHintsCheckBox.doClick();
			panel.checkFrequencyCombo.setSelectedItem("Monthly");
		});
		// Clear asks for confirmation in a modal box, so the click is queued and the question
		// answered Yes from the test thread.
		SwingUtilities.invokeLater(() -> panel.clearRecentButton.doClick());
		assertEquals("Clear the lists of recent projects and recent folders?", answer(null, "Yes"));
		edt(() -> {
			assertTrue(properties.getRecentProjectPaths().isEmpty());
			assertTrue(properties.getRecentSourcePaths().isEmpty());
			// The Reopen menu follows the recent lists and goes off once they are empty.
			assertFalse(frame.reopenMenu.isEnabled());
			button(SwingUtilities.getWindowAncestor(panel), "OK").doClick();
		});
		assertEquals(!warn, properties.isShowWarningBeforeRun());
		assertEquals(!reopen, properties.isReopenLast());
		assertEquals(!hints, properties.isShowApplicationHints());
		// "Monthly" is stored as 28 days in milliseconds: 28 × 24 × 60 × 60 × 1000 =
		// 2,419,200,000. That is above the int maximum, hence the long literal.
		assertEquals(28L * 24 * 60 * 60 * 1000, properties.getTimeBetweenUpdates());

		// shown again as chosen
		edt(() -> frame.applicationOptionsItem.doClick());
		final UpdatesPanel again = await(UpdatesPanel.class);
		edt(() -> {
			assertEquals("Monthly", again.checkFrequencyCombo.getSelectedItem());
			assertEquals(!warn, again.warningCheckBox.isSelected());
			button(SwingUtilities.getWindowAncestor(again), "Cancel").doClick();
		});
	}
}
