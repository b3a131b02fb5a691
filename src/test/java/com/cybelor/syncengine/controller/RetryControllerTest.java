package com.cybelor.syncengine.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cybelor.syncengine.ServiceManager;
import com.cybelor.syncengine.StatusManager;
import com.cybelor.syncengine.domain.Project;
import com.cybelor.syncengine.domain.Schedule;
import com.cybelor.syncengine.domain.VFSPathConfig;
import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;
import com.cybelor.syncengine.monitor.DefaultLicenseConfig;
import com.cybelor.syncengine.service.ProgressListener;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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

	private static final List<String> messages = new CopyOnWriteArrayList<String>();
	/** Called with each message as the engine reports it (the moment the user could act). */
	private static volatile Consumer<String> onMessage = m -> { };

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void startEngine() {
		System.setProperty("org.quartz.scheduler.skipUpdateCheck", "true");
		ServiceManager.getInstance().initialize(new DefaultLicenseConfig(), null, true);
		StatusManager.getInstance().setListener((ProgressListener) Proxy.newProxyInstance(
				ProgressListener.class.getClassLoader(), new Class[] { ProgressListener.class }, (proxy, method, args) -> {
					if ("reportItemStatus".equals(method.getName())) {
						messages.add((String) args[0]);
						onMessage.accept((String) args[0]);
					}
					return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
				}));
	}

	@AfterClass
	public static void stopScheduler() throws Exception {
		ServiceManager.getInstance().stop();
		StdSchedulerFactory.getDefaultScheduler().shutdown();
	}

	private static FileSynchronizationJob job(String name, File source, File target) {
		VFSPathConfig from = new VFSPathConfig();
		from.setDestinationDirectory(source.getAbsolutePath());
		VFSPathConfig to = new VFSPathConfig();
		to.setDestinationDirectory(target.getAbsolutePath());
		FileSynchronizationJob job = new FileSynchronizationJob();
		job.setFileSynchronizationJobID(name);
		job.setFileSynchronizationJobName(name);
		job.setFileSynchronizationMode("standardJob");
		job.setSourcePath(from);
		job.addTargetPath(to);
		return job;
	}

	/** A project that retries at once (interval 0 minutes), count times. */
	private static Project project(int count, FileSynchronizationJob... jobs) {
		Project project = new Project();
		project.setRetryFailedConnectionsCount(count);
		project.setRetryFailedConnectionsTimer(0);
		project.setRetryFailedFilesCount(count);
		project.setRetryFailedFilesTimer(0);
		for (FileSynchronizationJob job : jobs) {
			project.addFileSynchronizationJob(job);
		}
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
		messages.clear();
		try {
			ServiceManager.getInstance().startProject(project, null);
			for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
				Thread.sleep(50);
			}
			assertTrue(messages.toString(), done.getAsBoolean());
			Thread.sleep(200); // no further retries
		} finally {
			onMessage = m -> { };
			ServiceManager.getInstance().stop();
		}
	}

	/** Runs one job now, as "run selected job" does, until the run ends. */
	private static void runJob(Project project, String jobName) throws Exception {
		messages.clear();
		ServiceManager.getInstance().startJob(project, false, jobName, null);
		for (int i = 0; i < 200 && ServiceManager.getInstance().isSyncing(); i++) {
			Thread.sleep(50);
		}
		assertFalse("the run ends: " + messages, ServiceManager.getInstance().isSyncing());
		synchronized (ServiceManager.getInstance()) {
			// the run ends under the manager's lock
		}
	}

	private static File write(File dir, String name, String text) throws Exception {
		File f = new File(dir, name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}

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
		File offline = tmp.newFile("offline"); // a plain file where the target's parent folder should be
		File tgt = new File(offline, "tgt");
		onMessage = m -> {
			if (m.contains("Connection failure (Added to Retry List for retry #1)")) {
				offline.delete(); // the target comes back
			}
		};
		runScheduled(project(3, job("J", src, tgt)), () -> new File(tgt, "a.txt").isFile());
		assertEquals(messages.toString(), 1, count("Connection failure"));
		assertEquals("payload", new String(Files.readAllBytes(new File(tgt, "a.txt").toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void failedFileIsRetriedUntilItCanBeCopied() throws Exception {
		File src = tmp.newFolder("src");
		File tgt = tmp.newFolder("tgt");
		write(src, "a.txt", "payload");
		File inTheWay = write(tgt, "a.txt/inner.txt", "old").getParentFile(); // a folder that cannot be replaced
		inTheWay.setLastModified(new File(src, "a.txt").lastModified() - 60000);
		onMessage = m -> {
			if (m.contains("Error during file operation (Added to Retry List for retry #1)")) {
				new File(inTheWay, "inner.txt").delete();
				inTheWay.delete();
			}
		};
		runScheduled(project(3, job("J", src, tgt)), () -> new File(tgt, "a.txt").isFile());
		assertEquals(messages.toString(), 1, count("Error during file operation"));
		assertEquals("payload", new String(Files.readAllBytes(new File(tgt, "a.txt").toPath()), StandardCharsets.UTF_8));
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
		Project project = project(2, connection, job("File", src, tgt));

		runScheduled(project, () -> count("Failed after reaching maximum number of retries") == 2);
		assertEquals(messages.toString(), 1, count("Connection failure (Added to Retry List for retry #2)"));
		assertEquals(1, count("Connection failure (Failed after reaching maximum number of retries)"));
		assertEquals(1, count("Error during file operation (Added to Retry List for retry #2)"));
		assertEquals(1, count("Error during file operation (Failed after reaching maximum number of retries)"));
		assertEquals(0, count("retry #3"));
		assertTrue(inTheWay.isDirectory());

		// a later run of the job that gave up, its target back, syncs and ends
		offline.delete();
		runJob(project(2, connection), "Connection");
		assertEquals(messages.toString(), 0, count("failure"));
		assertTrue(new File(offline, "tgt/a.txt").isFile());
	}
}
