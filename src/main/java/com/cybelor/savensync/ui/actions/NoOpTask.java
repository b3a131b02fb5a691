package com.cybelor.savensync.ui.actions;

final class NoOpTask implements Runnable {
	NoOpTask(NoOpAction owner) {
		
	}
	public final void run() {
	}
}
