package com.cybelor.savensync;

/**
 * Runs the whole launch by constructing StartApplication on the thread that calls run.
 */
final class StartupRunnable implements Runnable {
	private String[] args;

	StartupRunnable(String[] args) {
		this.args = args;
	}

    public final void run() {
		new StartApplication(args);
    }
}
