/*
 * These tests check the engine's retry handling by running projects on a schedule and counting the
 * messages the engine reports. The class-wide engine hook appends each message to a shared list
 * and then hands it to onMessage. A test sets onMessage to clear an obstacle the first time a
 * retry is queued. The obstacle is either a plain file where a folder must be created or a
 * non-empty folder where a file must go. runScheduled clears the list, starts the project, waits
 * for the test's condition, then resets the hook and stops the service, so each test counts only
 * its own run.
 */
package com.cybelor.syncengine.controller;

import static com.cybelor.syncengine.EngineTestSupport.await;
import static com.cybelor.syncengine.EngineTestSupport.local;
import static com.cybelor.syncengine.EngineTestSupport.read;
import static com.cybelor.syncengine.EngineTestSupport.runJob;
import static com.cybelor.syncengine.EngineTestSupport.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybelor.syncengine.EngineTestSupport;
import com.cybelor.syncengine.ServiceManager;
import com.cybelor.syncengine.domain.Project;
import com.cybelor.syncengine.domain.Schedule;
import com.cybelor.syncengine.domain.VFSPathConfig;
import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;
import com.cybelor.syncengine.elephantdrive.OnlineStorageSyncTest;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Failed connections and failed file operations are retried as the project's retry settings say.
 */
public class RetryControllerTest {

	/**
	 * A copy-on-write list lets count iterate it while the engine's thread keeps appending.
	 */
	private static final List<String> messages = new CopyOnWriteArrayList<String>();
	/** Called with each message as the engine reports it (the moment the user could act). */
	private static volatile Consumer<String> onMessage = m -> { };

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void startEngine() {
		// The engine is started once for the class, and the lambda reads onMessage on every
		// message, so a test that reassigns the hook changes what happens from then on.
		EngineTestSupport.startEngine(m -> {
			messages.add(m);
			onMessage.accept(m);
		}, false);
	}

	@AfterClass
	public static void stopScheduler() throws Exception {
		// The service is stopped before Quartz's default scheduler is shut down.
		ServiceManager.getInstance().stop();
		StdSchedulerFactory.getDefaultScheduler().shutdown();
	}

	private static FileSynchronizationJob job(String name, File source, File target) {
		return EngineTestSupport.job(name, "standardJob", local(source), local(target));
	}

	/** A project that retries at once (interval 0 minutes), count times. */
	private static Project project(int count, FileSynchronizationJob... jobs) {
		// Connection retries and file retries both get the same count, and an interval of 0 makes
		// each retry due at once.
		Project project = EngineTestSupport.project(jobs);
		project.setRetryFailedConnectionsCount(count);
		project.setRetryFailedConnectionsTimer(0);
		project.setRetryFailedFilesCount(count);
		project.setRetryFailedFilesTimer(0);
		return project;
	}

	/**
	 * Runs the project now and then every hour (a run that stays open while retries come due, at once here),
	 * until done, then stops it.
	 */
	private static void runScheduled(Project project, BooleanSupplier done) throws Exception {
		project.addSchedule(new Schedule());
		Schedule hourly = new Schedule();
		hourly.setScheduleType(2);
		hourly.setRunEvery(1);
		hourly.setRunEveryType(2);
		project.addSchedule(hourly);
		// The list is cleared before the start so that counts never include an earlier test's
		// messages.
		messages.clear();
		try {
			ServiceManager.getInstance().startProject(project, null);
			await("the retries come due", done);
			// The 200 ms pause lets any extra retry report arrive, so that a count of 1 really
			// shows the retry ran only once.
			Thread.sleep(200); // no further retries
		} finally {
			// The hook is reset in finally, so it cannot act on the next test's messages even when
			// await fails.
			onMessage = m -> { };
			ServiceManager.getInstance().stop();
		}
	}

	/**
	 * This counts messages, not occurrences. For example, ["Connection failure (Added to Retry
	 * List for retry #1)"] with text "Connection failure" gives 1.
	 */
	private static int count(String text) {
		int n = 0;
		for (String m : messages) {
			n += m.contains(text) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void unreachableTargetIsRetriedUntilItCanBeReached() throws Exception {
		File src = tmp.newFolder("src");
		write(src, "a.txt", "payload");
		// Because offline is a plain file, the folder tgt beneath it cannot be created, and the
		// first connection fails.
		File offline = tmp.newFile("offline"); // a plain file where the target's parent folder should be
		File tgt = new File(offline, "tgt");
		onMessage = m -> {
			if (m.contains("Connection failure (Added to Retry List for retry #1)")) {
				offline.delete(); // the target comes back
			}
		};
		runScheduled(project(3, job("J", src, tgt)), () -> new File(tgt, "a.txt").isFile());
		// Only the first failure is reported, because the retry after the delete succeeds. The
		// list itself is the assertion message, so it shows every message when the count is wrong.
		assertEquals(messages.toString(), 1, count("Connection failure"));
		assertEquals("payload", read(tgt, "a.txt"));
	}

	@Test
	public void failedFileIsRetriedUntilItCanBeCopied() throws Exception {
		File src = tmp.newFolder("src");
		File tgt = tmp.newFolder("tgt");
		write(src, "a.txt", "payload");
		// The target a.txt is a folder holding a file, so copying the source a.txt over it fails.
		File inTheWay = write(tgt, "a.txt/inner.txt", "old").getParentFile(); // a folder that cannot be replaced
		// The folder is made one minute older than the source so that the engine tries to copy the
		// source over it.
		inTheWay.setLastModified(new File(src, "a.txt").lastModified() - 60000);
		onMessage = m -> {
			if (m.contains("Error during file operation (Added to Retry List for retry #1)")) {
				// The inner file goes first because File.delete removes only empty folders.
				new File(inTheWay, "inner.txt").delete();
				inTheWay.delete();
			}
		};
		runScheduled(project(3, job("J", src, tgt)), () -> new File(tgt, "a.txt").isFile());
		assertEquals(messages.toString(), 1, count("Error during file operation"));
		assertEquals("payload", read(tgt, "a.txt"));
	}

	@Test
	public void retriesStopAtTheProjectsCount() throws Exception {
		File src = tmp.newFolder("src");
		write(src, "a.txt", "payload");
		File tgt = tmp.newFolder("tgt");
		File inTheWay = write(tgt, "a.txt/inner.txt", "old").getParentFile();
		inTheWay.setLastModified(new File(src, "a.txt").lastModified() - 60000);
		File offline = tmp.newFile("offline");
		FileSynchronizationJob connection = job("Connection", src, new File(offline, "tgt"));
		// A count of 2 means each failing job reports retry #1, retry #2 and then the give-up
		// message, and never retry #3.
		Project project = project(2, connection, job("File", src, tgt));

		// The test waits until both jobs have given up.
		runScheduled(project, () -> count("Failed after reaching maximum number of retries") == 2);
		assertEquals(messages.toString(), 1, count("Connection failure (Added to Retry List for retry #2)"));
		assertEquals(1, count("Connection failure (Failed after reaching maximum number of retries)"));
		assertEquals(1, count("Error during file operation (Added to Retry List for retry #2)"));
		assertEquals(1, count("Error during file operation (Failed after reaching maximum number of retries)"));
		assertEquals(0, count("retry #3"));
		// No hook is set in this test, so the obstacle folder is still there after the retries
		// end.
		assertTrue(inTheWay.isDirectory());

		// a later run of the job that gave up, its target back, syncs and ends
		offline.delete();
		messages.clear();
		// A new project holding only the connection job is run on its own through runJob.
		runJob(project(2, connection), "Connection");
		assertEquals(messages.toString(), 0, count("failure"));
		// The deleted file's path now works as a folder, because the job created offline/tgt when
		// it copied a.txt.
		assertTrue(new File(offline, "tgt/a.txt").isFile());
	}

	@Test
	public void failedOnlineDownloadIsRetriedFromTheSameObject() throws Exception {
		File store = tmp.newFolder("store");
		// The online store is pointed at a temporary folder, so the download reads Docs/a.txt from
		// here.
		System.setProperty("elephantdrive.store", store.getAbsolutePath());
		write(store, "Docs/a.txt", "payload");
		VFSPathConfig online = OnlineStorageSyncTest.pick("Docs"); // the folder picked in the online storage dialog
		File tgt = tmp.newFolder("tgt");
		// inTheWay is tgt/a.txt/a.txt, a non-empty folder nested in the folder tgt/a.txt.
		File inTheWay = write(tgt, "a.txt/a.txt/inner.txt", "old").getParentFile(); // the download cannot be written
		// Making tgt/a.txt a minute older than the stored file makes the engine try the download.
		new File(tgt, "a.txt").setLastModified(new File(store, "Docs/a.txt").lastModified() - 60000);
		onMessage = m -> {
			// The hook matches any kind of retry, whether a connection failure or a file error.
			if (m.contains("(Added to Retry List for retry #1)")) {
				// The folders are deleted innermost first, since each must already be empty.
				new File(inTheWay, "inner.txt").delete();
				inTheWay.delete();
				inTheWay.getParentFile().delete();
			}
		};
		runScheduled(project(3, EngineTestSupport.job("J", "standardJob", online, local(tgt))), () -> new File(tgt, "a.txt").isFile());
		assertEquals("payload", read(tgt, "a.txt"));
	}
}
