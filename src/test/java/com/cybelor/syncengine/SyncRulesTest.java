/*
 * Checks three rules the sync jobs depend on. The first is which paths a PathFilter accepts, given
 * include and exclude patterns and case sensitivity. The second is that timestamps compare in
 * ten-second steps unless the real-time check is off. The third is that retry tasks and
 * failed-file jobs come out of a DelayQueue in the order of their delays. Paths are resolved
 * through the ServiceManager singleton's file system manager, and the real-time flag is a static
 * switch, so both are state shared with other tests.
 */
package com.cybelor.syncengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cybelor.syncengine.domain.jobs.FailedFileSynchronizationJob;
import com.cybelor.syncengine.domain.tasks.LockedFileSystemTask;
import com.cybelor.syncengine.filter.PathFilter;

import java.util.Arrays;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.TimeUnit;

import org.apache.commons.vfs.FileSystemManager;
import org.junit.Test;

/**
 * The rules the sync jobs rest on: exclusions, timestamp comparison, retry delays.
 */
public class SyncRulesTest {

	/**
	 * Resolves the path through the engine's VFS manager so the filter gets a file object, as it
	 * does during a job; folder tells the filter whether the entry is a folder.
	 */
	private boolean accepts(PathFilter filter, String path, boolean folder) throws Exception {
		FileSystemManager fsm = ServiceManager.getInstance().getFileSystemManager();
		return filter.accept(fsm.resolveFile(path), folder);
	}

	@Test
	public void exclusionRules() throws Exception {
		// Includes "*.txt"; excludes a tilde in the name, the .tmp extension, names starting with
		// a dot and the backslash-written folder pair cache\temp; false makes matching
		// case-insensitive.
		PathFilter filter = new PathFilter(Arrays.asList("*.txt"), Arrays.asList("~", "*.tmp", ".*", "cache\\temp"), false);
		assertTrue("include by extension, any case", accepts(filter, "/data/report.TXT", false));
		assertFalse("not in the include list", accepts(filter, "/data/report.pdf", false));
		assertTrue("folders pass extension rules", accepts(filter, "/data/x.tmp", true));
		assertFalse(accepts(filter, "/data/x.tmp", false));
		assertFalse(accepts(filter, "/data/a~b.txt", false));
		assertFalse("hidden names", accepts(filter, "/data/.hidden.txt", false));
		// The rule is written with a backslash, yet it must match the slash-separated path
		// /data/cache/temp.
		assertFalse("backslash rules match the path", accepts(filter, "/data/cache/temp/a.txt", false));

		PathFilter caseSensitive = new PathFilter(Arrays.asList("*"), Arrays.asList("Temp"), true);
		assertTrue(accepts(caseSensitive, "/data/temp/a.txt", false));
		assertFalse(accepts(caseSensitive, "/data/Temp/a.txt", false));
	}

	@Test
	public void timestampsCompareInTenSecondSteps() {
		long t = 1600000000000L;
		// t is a multiple of 10000, so t+1 and t+9999 fall in the same ten-second step and t+10000
		// falls in the next one.
		assertEquals(SyncUtils.truncateTimestamp(t + 1), SyncUtils.truncateTimestamp(t + 9999));
		assertTrue(SyncUtils.truncateTimestamp(t + 10000) > SyncUtils.truncateTimestamp(t + 9999));
		// The finally block turns the flag back on, so later tests still get truncated timestamps
		// even if this assertion fails.
		ServiceManager.setEnableRealtimeCheck(false);
		try {
			assertEquals(t + 1, SyncUtils.truncateTimestamp(t + 1));
		} finally {
			ServiceManager.setEnableRealtimeCheck(true);
		}
	}

	@Test
	public void retriesComeDueInDelayOrder() throws Exception {
		LockedFileSystemTask late = new LockedFileSystemTask();
		late.setRetryTime(400);
		// The late task is scheduled and queued first, so only ordering by delay, not by insertion
		// order, can make the early one come out first.
		late.scheduleRetry();
		LockedFileSystemTask early = new LockedFileSystemTask();
		early.setRetryTime(150);
		early.scheduleRetry();
		DelayQueue queue = new DelayQueue();
		queue.add(late);
		queue.add(early);
		assertNull("nothing is due yet", queue.poll());
		long start = System.currentTimeMillis();
		assertSame(early, queue.take());
		// The test treats retryTime as milliseconds: take waits for the 150 ms task, and the 100
		// ms bound leaves slack for the time spent since scheduling.
		assertTrue(System.currentTimeMillis() - start >= 100);
		assertSame(late, queue.take());

		FailedFileSynchronizationJob job = new FailedFileSynchronizationJob();
		job.setRetryTime(60000);
		job.updateDelay();
		// With 60000 set, a result in (55, 60] shows getDelay converts to the unit asked for
		// instead of returning raw milliseconds.
		long seconds = job.getDelay(TimeUnit.SECONDS);
		assertTrue("delay in the unit asked for: " + seconds, seconds > 55 && seconds <= 60);
	}
}
