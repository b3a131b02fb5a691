package com.cybelor.syncengine.controller;

import com.cybelor.syncengine.execution.TaskThreadPool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Runs the synchronization jobs (scans) on a thread pool of its own.
 */
public class JobController {

	private static JobController instance = new JobController();
	private TaskThreadPool executor;

	protected JobController() {
	}

	public static JobController getInstance() {
		return instance;
	}

	/**
	 * Creates the pool, one thread until setCorePoolSize asks for more.
	 */
	public final void createExecutor() {
		executor = new TaskThreadPool(1, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue());
	}

	public final void setCorePoolSize(int size) {
		executor.setCorePoolSize(size);
	}

	/**
	 * Queues the runnable; a null runnable (no job) is ignored.
	 */
	public final void execute(Runnable runnable) {
		if (runnable != null) {
			executor.execute(runnable);
		}
	}

	public final int getActiveCount() {
		return executor.getActiveCount();
	}

	/**
	 * Drops the queued work; running work ends on its own once the service is finished.
	 */
	public final void reset() {
		executor.clearQueue();
	}

	/**
	 * Whether the pool has nothing queued and nothing running, or at most the caller itself when overlap is set.
	 */
	public final boolean configureCoreTimeout(boolean overlap) {
		return executor.isIdle(overlap);
	}
}
