/*
 * Tests the schedule editor. First it checks that with no licence for schedules the program
 * refuses one. Then it opens the editor directly, switches its Add button on by hand, and adds,
 * updates and deletes schedules of each offered kind. Last, it checks that a real-time schedule
 * the editor hides off Windows survives a delete. Each test resets the project, and the editing
 * tests save it to a temp file first, so OK has a file to save into. Modal message boxes are
 * opened by queued clicks and answered from the test thread with answer.
 */
package com.cybelor.savensync.ui.actions;

import static com.cybelor.savensync.UiTestSupport.answer;
import static com.cybelor.savensync.UiTestSupport.await;
import static com.cybelor.savensync.UiTestSupport.edt;
import static com.cybelor.savensync.UiTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;

import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.UiTestSupport;
import com.cybelor.savensync.config.AppBootstrap;
import com.cybelor.savensync.config.ProjectProperties;
import com.cybelor.savensync.licensing.LicenseManager2;
import com.cybelor.savensync.ui2.MainFrame;
import com.cybelor.savensync.ui2.ScheduleEditDialog;
import com.cybelor.syncengine.domain.Schedule;

/**
 * The schedule editor. Unlicensed the program allows no schedule: the menu item is off, the action
 * shows the licence message, and the editor's Add button is off. Past that by the test's own calls (the
 * editor opened directly, its Add button switched on), a schedule of each kind offered here is added,
 * one is updated, one deleted, and OK puts them into the project and saves it.
 */
public class ScheduleDialogTest {
	/**
	 * One day in milliseconds, 86,400,000, used to put a start date one day before or after now.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;
	private static File dir;
	private static MainFrame frame;

	@BeforeClass
	public static void startMainWindow() throws Exception {
		frame = UiTestSupport.startMainWindow();
		dir = Files.createTempDirectory("sns-schedules").toFile();
	}

	@AfterClass
	public static void restore() throws Exception {
		UiTestSupport.restoreSettings();
		FileUtils.deleteDirectory(dir);
	}

	@Test
	public void unlicensedNoScheduleIsAllowed() throws Exception {
		// The licence allows zero schedules, which the rest of this test depends on.
		assertEquals(0, LicenseManager2.getInstance().getMaxSchedules());
		edt(() -> {
			AppBootstrap.resetProject();
			assertFalse(frame.scheduleItem.isEnabled());
			assertFalse(frame.editScheduleButton.isEnabled());
		});
		// Queued, because the licence message is modal; answer presses OK and returns its text.
		SwingUtilities.invokeLater(() -> MainActions.editScheduleAction.actionPerformed(null));
		assertEquals("Your license of Save-N-Sync does not allow a Schedule.", answer(null, "OK"));
		// After the refusal no editor window is showing.
		edt(() -> assertEquals(null, shown(ScheduleEditDialog.class)));
	}

	@Test
	public void schedulesOfEachKindAreAddedUpdatedAndDeleted() throws Exception {
		final File file = new File(dir, "schedules.sns");
		edt(() -> {
			AppBootstrap.resetProject();
			MainActions.saveProject(file);
		});
		// Opened through ScheduleDialog itself, not the action, so the licence refusal does not
		// stop it.
		SwingUtilities.invokeLater(() -> new ScheduleDialog().show(frame));
		final ScheduleEditDialog d = await(ScheduleEditDialog.class);
		edt(() -> {
			// The four offered kinds are at indexes 0 to 3 (run now, once, interval, days of
			// week). Type 4, real time, is not offered here.
			assertEquals("no Real-Time off Windows", 4, d.scheduleTypeList.getModel().getSize());
			assertFalse("the licence allows no schedule", d.addButton.isEnabled());
			// Add is switched on by hand before every add: the licence keeps it off, and after
			// each add it goes off again (checked below).
			d.addButton.setEnabled(true);
			d.scheduleTypeList.setSelectedIndex(0);
			d.addButton.doClick();
			d.scheduleTypeList.setSelectedIndex(1);
			// A start date one day back makes the next Add fail with the message answered below.
			d.startDatePicker.setDate(new Date(System.currentTimeMillis() - DAY));
			d.addButton.setEnabled(true);
		});
		SwingUtilities.invokeLater(() -> d.addButton.doClick());
		assertTrue(answer(null, "OK").contains("The start date of the schedule is in the past."));
		edt(() -> {
			d.addButton.setEnabled(true);
			d.startDatePicker.setDate(new Date(System.currentTimeMillis() + DAY));
			d.addButton.doClick();
			d.scheduleTypeList.setSelectedIndex(2);
			d.runEverySpinner.setValue(15);
			d.addButton.setEnabled(true);
			d.addButton.doClick();
			d.scheduleTypeList.setSelectedIndex(3);
			// A press inside the first day row (Sunday) deselects it. The table then shows the
			// other six days, so all seven start selected.
			Rectangle sunday = d.daysOfWeekList.getCellBounds(0, 0);
			d.daysOfWeekList.dispatchEvent(new MouseEvent(d.daysOfWeekList, MouseEvent.MOUSE_PRESSED,
					System.currentTimeMillis(), 0, sunday.x + 2, sunday.y + 2, 1, false, MouseEvent.BUTTON1));
			d.addButton.setEnabled(true);
			d.addButton.doClick();
			assertFalse(d.addButton.isEnabled());
			d.addButton.setEnabled(true);
			d.scheduleTypeList.setSelectedIndex(0);
		});
		// Adding "Run now" a second time is refused as a duplicate.
		SwingUtilities.invokeLater(() -> d.addButton.doClick());
		assertEquals("This schedule already exists.", answer(null, "OK"));
		edt(() -> {
			assertEquals(4, d.schedulesTable.getRowCount());
			assertEquals("Run now", d.schedulesTable.getValueAt(0, 0));
			assertEquals("Run once", d.schedulesTable.getValueAt(1, 0));
			assertEquals("Run at an interval", d.schedulesTable.getValueAt(2, 0));
			assertEquals("15 Minutes", d.schedulesTable.getValueAt(2, 1));
			assertEquals("Run on days of the week", d.schedulesTable.getValueAt(3, 0));
			// Column 6 lists the chosen days, each followed by a space.
			assertEquals("Mon Tues Wed Thurs Fri Sat ", d.schedulesTable.getValueAt(3, 6));

			// update: the interval, chosen in the table, runs every 30 minutes
			d.schedulesTable.setRowSelectionInterval(2, 2);
			focus(d);
			assertEquals(2, d.scheduleTypeList.getSelectedIndex());
			d.runEverySpinner.setValue(30);
			// Update replaces the selected row in place, so the count stays 4.
			d.updateButton.doClick();
			assertEquals(4, d.schedulesTable.getRowCount());
			assertEquals("30 Minutes", d.schedulesTable.getValueAt(2, 1));

			// delete: run now
			d.schedulesTable.setRowSelectionInterval(0, 0);
			focus(d);
		});
		SwingUtilities.invokeLater(() -> d.deleteButton.doClick());
		assertEquals("Delete the selected Schedule?", answer(null, "Yes"));
		edt(() -> {
			assertEquals(3, d.schedulesTable.getRowCount());
			assertEquals("Run once", d.schedulesTable.getValueAt(0, 0));
			d.okButton.doClick();
			assertFalse(d.isShowing());
			// OK puts the schedules into the project and saves it, which turns the save action
			// off.
			assertFalse("saved", MainActions.saveProjectAction.isEnabled());
		});
		List<Schedule> schedules = AppContext.getProject().getScheduleList();
		assertEquals(3, schedules.size());
		// With "Run now" gone, the list is once (type 1), interval (30 minutes) and the six days,
		// in table order.
		assertEquals(1, schedules.get(0).getScheduleType());
		assertEquals(30, schedules.get(1).getRunEvery());
		assertEquals(6, schedules.get(2).getDaysSelected().length);
		// The file is loaded into a new ProjectProperties, and its schedule list must equal the
		// in-memory one.
		ProjectProperties saved = (ProjectProperties) AppContext.getProjectDocument().load(new ProjectProperties(),
				file.getPath());
		assertEquals(schedules, saved.getProject().getScheduleList());

		// the editor opens again with them (the licence check refuses only the first schedule)
		SwingUtilities.invokeLater(() -> MainActions.editScheduleAction.actionPerformed(null));
		final ScheduleEditDialog again = await(ScheduleEditDialog.class);
		edt(() -> {
			assertEquals(3, again.schedulesTable.getRowCount());
			// Add stays off: the licence still allows no more schedules.
			assertFalse(again.addButton.isEnabled());
			again.cancelButton.doClick();
		});
	}

	@Test
	public void aRealTimeScheduleHiddenOffWindowsIsKeptWhenTheRowAfterItIsDeleted() throws Exception {
		edt(() -> {
			AppBootstrap.resetProject();
			MainActions.saveProject(new File(dir, "realtime.sns"));
			Schedule realTime = new Schedule();
			// Type 4 is the real-time kind, which the editor hides off Windows; the interval
			// schedule comes after it in the list.
			realTime.setScheduleType(4);
			Schedule interval = new Schedule();
			interval.setScheduleType(2);
			interval.setRunEvery(15);
			AppContext.getProject().getScheduleList().add(realTime);
			AppContext.getProject().getScheduleList().add(interval);
		});
		SwingUtilities.invokeLater(() -> new ScheduleDialog().show(frame));
		final ScheduleEditDialog d = await(ScheduleEditDialog.class);
		edt(() -> {
			// Only the interval row is shown. Table row 0 is the list's second element, so the
			// delete must reach the right schedule.
			assertEquals(1, d.schedulesTable.getRowCount());
			assertEquals("Run at an interval", d.schedulesTable.getValueAt(0, 0));
			d.schedulesTable.setRowSelectionInterval(0, 0);
			focus(d);
			assertEquals(2, d.scheduleTypeList.getSelectedIndex());
		});
		SwingUtilities.invokeLater(() -> d.deleteButton.doClick());
		assertEquals("Delete the selected Schedule?", answer(null, "Yes"));
		edt(() -> d.okButton.doClick());
		List<Schedule> schedules = AppContext.getProject().getScheduleList();
		assertEquals(1, schedules.size());
		// The hidden real-time schedule is still there after OK.
		assertEquals(4, schedules.get(0).getScheduleType());
	}

	/** The user clicks into the schedules table. */
	private static void focus(ScheduleEditDialog d) {
		// Fires the table's focus listeners as a real click would; the editor reacts by loading
		// the selected row.
		for (FocusListener l : d.schedulesTable.getFocusListeners()) {
			l.focusGained(new FocusEvent(d.schedulesTable, FocusEvent.FOCUS_GAINED));
		}
	}
}
