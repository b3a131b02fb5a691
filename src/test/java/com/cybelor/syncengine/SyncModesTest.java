/*
 * Runs one job per sync mode through runJob on a fixed pair of folders. It checks which files each
 * mode copies, keeps, overwrites or deletes on either side. runOnFixture builds the folders, runs
 * the mode and checks the rules every mode shares. Each test then checks what its own mode adds.
 * The engine starts once for the class and reports item statuses only.
 */
package com.cybelor.syncengine;

import static com.cybelor.syncengine.EngineTestSupport.job;
import static com.cybelor.syncengine.EngineTestSupport.local;
import static com.cybelor.syncengine.EngineTestSupport.project;
import static com.cybelor.syncengine.EngineTestSupport.read;
import static com.cybelor.syncengine.EngineTestSupport.runJob;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cybelor.syncengine.domain.Project;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Runs a job through ServiceManager.startJob, as the program does, in each sync mode,
 * on a source and a target that differ in new, newer, older and target-only items.
 */
public class SyncModesTest {

	/**
	 * Base modification time; "newer" in the fixture means one minute later, T + 60000.
	 */
	private static final long T = 1600000000000L;
	private static final List<String> messages = new CopyOnWriteArrayList<String>();

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File src;
	private File tgt;

	@BeforeClass
	public static void startEngine() {
		EngineTestSupport.startEngine(messages::add, false);
	}

	@AfterClass
	public static void stopScheduler() throws Exception {
		StdSchedulerFactory.getDefaultScheduler().shutdown();
	}

	private void write(File dir, String name, String text, long time) throws Exception {
		// The time is set after writing, because writing stamps the current time on the file.
		EngineTestSupport.write(dir, name, text).setLastModified(time);
	}

	/**
	 * Wraps a job named Job 1, from source to tgt, in a new project whose retry-failed-connections
	 * setting is retryConnections.
	 */
	private void run(String mode, File source, boolean retryConnections) throws Exception {
		Project project = project(job("Job 1", mode, local(source), local(tgt)));
		project.setRetryFailedConnectionsEnabled(retryConnections);
		runJob(project, "Job 1");
	}

	private void runOnFixture(String mode) throws Exception {
		src = tmp.newFolder("src");
		tgt = tmp.newFolder("tgt");
		// newer.txt is a minute newer on the source, and older.txt is a minute newer on the
		// target. same.txt has equal times but different content. extra.txt and tdir exist only on
		// the target, and keep.tmp is an excluded target-only file.
		write(src, "new.txt", "src new", T);
		write(src, "newer.txt", "src newer", T + 60000);
		write(src, "older.txt", "src older", T);
		write(src, "same.txt", "src same", T);
		write(src, "sub/inner.txt", "src inner", T);
		write(src, "a~b.txt", "src tilde", T);
		write(src, "junk.tmp", "src junk", T);
		write(tgt, "newer.txt", "tgt newer", T);
		write(tgt, "older.txt", "tgt older", T + 60000);
		write(tgt, "same.txt", "tgt same", T);
		write(tgt, "extra.txt", "tgt extra", T);
		write(tgt, "tdir/t.txt", "tgt tdir", T);
		write(tgt, "keep.tmp", "tgt keep", T);
		run(mode, src, true);

		assertEquals("src new", read(tgt, "new.txt"));
		assertEquals("src newer", read(tgt, "newer.txt"));
		assertEquals("src inner", read(tgt, "sub/inner.txt"));
		// Content differs but times match, so no copy is made.
		assertEquals("files with equal times are left alone", "tgt same", read(tgt, "same.txt"));
		// The copy keeps the source's time, T + 60000.
		assertEquals(T + 60000, new File(tgt, "newer.txt").lastModified());
		assertFalse("paths with ~ are excluded", new File(tgt, "a~b.txt").exists());
		assertFalse("names ending .tmp are excluded", new File(tgt, "junk.tmp").exists());
		assertTrue("excluded target items are left alone", new File(tgt, "keep.tmp").exists());
	}

	@Test
	public void standardCopiesNewAndNewerOnly() throws Exception {
		runOnFixture("standardJob");
		// The newer target file survives, target-only items stay, and nothing flows back to the
		// source.
		assertEquals("tgt older", read(tgt, "older.txt"));
		assertEquals("tgt extra", read(tgt, "extra.txt"));
		assertTrue(new File(tgt, "tdir/t.txt").exists());
		assertFalse(new File(src, "extra.txt").exists());
	}

	@Test
	public void withDeletionsRemovesTargetOnlyItems() throws Exception {
		runOnFixture("standardJobWithDeletions");
		// Deletions remove target-only files and folders, but a newer target file is still not
		// overwritten.
		assertEquals("tgt older", read(tgt, "older.txt"));
		assertFalse(new File(tgt, "extra.txt").exists());
		assertFalse(new File(tgt, "tdir").exists());
	}

	@Test
	public void withDeletionsAndOverwriteMakesAnExactCopy() throws Exception {
		runOnFixture("standardJobWithDeletionsAndOverwrite");
		// Overwrite replaces older.txt, even though the target's copy is newer.
		assertEquals("src older", read(tgt, "older.txt"));
		assertFalse(new File(tgt, "extra.txt").exists());
		assertFalse(new File(tgt, "tdir").exists());
	}

	@Test
	public void biDirectionalCopiesTheNewerSideBothWays() throws Exception {
		runOnFixture("biDirectionalJob");
		// Both sides end with the newer version: older.txt, newer on the target, is copied back to
		// the source.
		assertEquals("tgt older", read(src, "older.txt"));
		assertEquals("tgt older", read(tgt, "older.txt"));
		assertEquals("tgt extra", read(src, "extra.txt"));
		assertEquals("tgt tdir", read(src, "tdir/t.txt"));
		// Excluded target files are not copied back either.
		assertFalse(new File(src, "keep.tmp").exists());
		assertEquals("src new", read(src, "new.txt"));
	}

	@Test
	public void missingSourceIsReportedAndTheRunEnds() throws Exception {
		// A source path below a plain file cannot exist, so the source is unreachable; connection
		// retries are off for this run.
		File blocker = tmp.newFile("plain-file");
		tgt = tmp.newFolder("tgt");
		messages.clear();
		run("standardJob", new File(blocker, "src"), false);
		boolean reported = false;
		for (String m : messages) {
			// Any single status naming both parts counts as the report.
			reported |= m.contains("Connection failure") && m.contains("is not available");
		}
		assertTrue("error reported: " + messages, reported);
		assertEquals(0, tgt.list().length);
	}
}
