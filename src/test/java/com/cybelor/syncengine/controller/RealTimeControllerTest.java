/*
 * Runs a job once through ServiceManager so the target matches the source, then starts real-time
 * watching of the source. It expects an added file, a changed file, a new folder with a file and a
 * deleted file all to reach the target. The engine is initialized before the run and stopped at
 * the end.
 */
package com.cybelor.syncengine.controller;

import static com.cybelor.syncengine.EngineTestSupport.await;
import static com.cybelor.syncengine.EngineTestSupport.job;
import static com.cybelor.syncengine.EngineTestSupport.local;
import static com.cybelor.syncengine.EngineTestSupport.project;
import static com.cybelor.syncengine.EngineTestSupport.read;
import static com.cybelor.syncengine.EngineTestSupport.runJob;
import static com.cybelor.syncengine.EngineTestSupport.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybelor.syncengine.ServiceManager;
import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;
import com.cybelor.syncengine.monitor.DefaultLicenseConfig;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The real-time job: changes in a watched source folder become tasks that bring the target in step.
 */
public class RealTimeControllerTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void changesInTheWatchedFolderReachTheTarget() throws Exception {
		File source = temp.newFolder("source");
		File target = temp.newFolder("target");
		write(source, "changed.txt", "old");
		write(source, "removed.txt", "old");
		// The job type includes deletions, so removed.txt must disappear from the target once it
		// is deleted in the source.
		FileSynchronizationJob job = job("rt", "standardJobWithDeletions", local(source), local(target));

		ServiceManager.getInstance().initialize(new DefaultLicenseConfig(), null, false);
		// the run ends under the manager's lock, resetting the real-time controller: runJob lets that finish first
		runJob(project(job), "rt");
		// The first run copied removed.txt, so its later absence can only come from the watched
		// deletion.
		assertTrue(new File(target, "removed.txt").exists());

		// startWatching must report true; every file change below is made after it returns.
		assertTrue(RealTimeController.getInstance().startWatching(job));
		write(source, "added.txt", "new");
		write(source, "changed.txt", "new content");
		new File(source, "folder").mkdir();
		write(source, "folder/inner.txt", "inner");
		new File(source, "removed.txt").delete();

		// Polls, because the watched changes are carried to the target asynchronously; all three
		// conditions must hold at the same time.
		await("the changes reach the target", () -> new File(target, "added.txt").exists()
				&& new File(target, "folder/inner.txt").exists() && !new File(target, "removed.txt").exists());
		// changed.txt already existed after the first run, so only its content shows that the
		// change arrived.
		assertEquals("new content", read(target, "changed.txt"));
		ServiceManager.getInstance().stop();
	}
}
