/*
 * Starts a one-job project from a temp source to a temp target under different schedules. The
 * tests check when the job copies and which Next scan times the engine reports. The engine starts
 * once for the class, and its listener gathers both item statuses and messages into one shared
 * list. Each project call makes fresh folders and clears that list. stopRun stops the engine after
 * every test and waits until the scheduler and both controllers report idle. Going by the test
 * names, types 1 to 4 are once, interval, weekdays and real-time.
 */
package com.cybelor.syncengine;

import static com.cybelor.syncengine.EngineTestSupport.await;
import static com.cybelor.syncengine.EngineTestSupport.job;
import static com.cybelor.syncengine.EngineTestSupport.local;
import static com.cybelor.syncengine.EngineTestSupport.read;
import static com.cybelor.syncengine.EngineTestSupport.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cybelor.syncengine.controller.JobController;
import com.cybelor.syncengine.controller.TaskController;
import com.cybelor.syncengine.domain.Project;
import com.cybelor.syncengine.domain.Schedule;
import com.cybelor.syncengine.events.ScheduleHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Runs a project by its schedules through ServiceManager.startProject, as the program's "run by schedule" does.
 */
public class ScheduleRunTest {

	/**
	 * A copy-on-write list lets tests iterate it while the listener may still be adding messages.
	 */
	private static final List<String> messages = new CopyOnWriteArrayList<String>();

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Replaced on each project call, so they always name the folders of the latest project built.
	 */
	private File src;
	private File tgt;

	@BeforeClass
	public static void startEngine() {
		EngineTestSupport.startEngine(messages::add, true);
	}

	@After
	public void stopRun() throws Exception {
		ServiceManager.getInstance().stop();
		// a firing still under way ends before its folders go: its failures on them would be retried in the next test's run
		final Scheduler quartz = StdSchedulerFactory.getDefaultScheduler();
		// All three conditions must hold in one poll, and await gives up after 600 polls of 50 ms.
		// The supplier cannot throw checked exceptions, so a SchedulerException is rethrown
		// unchecked.
		await("the stopped run's work ends", () -> {
			try {
				return quartz.getCurrentlyExecutingJobs().isEmpty() && JobController.getInstance().configureCoreTimeout(false)
						&& TaskController.getInstance().configureCoreTimeout(false);
			} catch (SchedulerException e) {
				throw new IllegalStateException(e);
			}
		});
	}

	@AfterClass
	public static void stopScheduler() throws Exception {
		// Shuts the default Quartz scheduler the engine used, once all tests of the class are
		// done.
		StdSchedulerFactory.getDefaultScheduler().shutdown();
	}

	/**
	 * Makes a new source holding a.txt and an empty target, plus one standardJob named Scheduled
	 * between them. It adds the schedule and clears the messages, so only this run's messages
	 * count.
	 */
	private Project project(Schedule schedule) throws Exception {
		src = tmp.newFolder();
		tgt = tmp.newFolder();
		write(src, "a.txt", "first");
		Project project = EngineTestSupport.project(job("Scheduled", "standardJob", local(src), local(tgt)));
		project.addSchedule(schedule);
		messages.clear();
		return project;
	}

	/** A schedule of the given type on the day and at the time of day of when, set as the schedule dialog sets them. */
	private static Schedule atTimeOfDay(int type, Calendar when) {
		// Day and time are kept apart: the start date cut to the day, and the start time taken
		// from atTimeOfDay on the same instant.
		Schedule schedule = new Schedule();
		schedule.setScheduleType(type);
		schedule.setStartDate(ScheduleHelper.truncateToDay(when.getTime()));
		schedule.setStartTime(ScheduleHelper.atTimeOfDay(when.getTime(), 0).getTime());
		return schedule;
	}

	@Test
	public void intervalScheduleSyncsOnEachFiring() throws Exception {
		Schedule interval = new Schedule();
		interval.setScheduleType(2);
		interval.setRunEvery(1);
		interval.setRunEveryType(0); // seconds
		Project project = project(interval);

		long start = System.currentTimeMillis();
		ServiceManager.getInstance().startProject(project, null);
		assertFalse("nothing runs before the first firing", new File(tgt, "a.txt").exists());
		await("the first firing syncs the job", () -> new File(tgt, "a.txt").exists());
		// The first firing is one interval after the start; 900 ms rather than 1000 leaves room
		// for timer rounding.
		assertTrue(System.currentTimeMillis() - start >= 900);
		write(src, "b.txt", "second");
		await("a later firing syncs again", () -> new File(tgt, "b.txt").exists());
		// Unlike the run-now case below, an interval schedule keeps the project counted as syncing
		// between firings.
		assertTrue("the project stays scheduled", ServiceManager.getInstance().isSyncing());
		assertEquals("first", read(tgt, "a.txt"));
	}

	@Test
	public void onceScheduleSyncsAtItsTime() throws Exception {
		Calendar when = Calendar.getInstance();
		when.add(Calendar.SECOND, 5); // time enough to schedule it on a busy machine
		// Millis are cleared so the once schedule carries exactly the instant that the last
		// assertion compares against.
		when.set(Calendar.MILLISECOND, 0);
		ServiceManager.getInstance().startProject(project(atTimeOfDay(1, when)), null);
		assertFalse(new File(tgt, "a.txt").exists());
		await("the job runs at the time set", () -> new File(tgt, "a.txt").exists());
		assertTrue(System.currentTimeMillis() >= when.getTimeInMillis());
	}

	@Test
	public void nextScanFollowsTheDaysAndTheTimeWindow() throws Exception {
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		tomorrow.set(Calendar.HOUR_OF_DAY, 10);
		tomorrow.set(Calendar.MINUTE, 0);
		tomorrow.set(Calendar.SECOND, 0);
		tomorrow.set(Calendar.MILLISECOND, 0);
		Schedule days = new Schedule();
		days.setScheduleType(3);
		days.setStartTime(ScheduleHelper.atTimeOfDay(tomorrow.getTime(), 0).getTime());
		days.setDaysSelected(new int[] { tomorrow.get(Calendar.DAY_OF_WEEK) - 1 }); // 0 = Sunday, as the dialog has it
		ServiceManager.getInstance().startProject(project(days), null);
		// A weekdays schedule does not run now: its announced first firing is tomorrow at
		// 10:00:00, in Date.toString form.
		assertTrue(messages.toString(), messages.contains("Next scan: " + tomorrow.getTime()));
		// Ends this project before the second schedule starts on new folders.
		ServiceManager.getInstance().stop();

		// every second, but only inside a window that opens an hour from now
		Calendar open = Calendar.getInstance();
		open.add(Calendar.HOUR_OF_DAY, 1);
		open.set(Calendar.MILLISECOND, 0);
		Calendar close = (Calendar) open.clone();
		close.add(Calendar.HOUR_OF_DAY, 1);
		Schedule window = new Schedule();
		window.setScheduleType(2);
		window.setScheduleMode(3);
		window.setRunEvery(1);
		window.setRunEveryType(0);
		window.setStartTime(ScheduleHelper.atTimeOfDay(open.getTime(), 0).getTime());
		window.setEndTime(ScheduleHelper.atTimeOfDay(close.getTime(), 0).getTime());
		ServiceManager.getInstance().startProject(project(window), null);
		Date next = null;
		for (String m : messages) {
			if (m.startsWith("Next scan: ")) {
				// Parses the Date.toString form back after the 11-character prefix; if several
				// Next scan messages arrive, the last one wins.
				next = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(m.substring(11));
			}
		}
		// The first firing must fall within two seconds after the window opens, not one second
		// from now.
		assertTrue(messages.toString(), next != null && next.getTime() >= open.getTimeInMillis()
				&& next.getTime() <= open.getTimeInMillis() + 2000);
	}

	@Test
	public void runNowRunsOnceAndRealTimeNeedsItsLicence() throws Exception {
		Schedule realTime = new Schedule();
		realTime.setScheduleType(4);
		Project project = project(new Schedule()); // "run now"
		project.addSchedule(realTime);
		ServiceManager.getInstance().startProject(project, null);
		// The run-now schedule copies once and syncing then ends, so the real-time schedule beside
		// it does not keep the project running.
		await("the run ends without watching", () -> !ServiceManager.getInstance().isSyncing());
		assertTrue(new File(tgt, "a.txt").exists());

		project = project(realTime);
		ServiceManager.getInstance().startProject(project, null);
		assertFalse("real-time alone does not start unlicensed", ServiceManager.getInstance().isSyncing());
		// Gives a late start time to act, then checks that the fresh target is still empty.
		Thread.sleep(300);
		assertFalse(new File(tgt, "a.txt").exists());
	}
}
