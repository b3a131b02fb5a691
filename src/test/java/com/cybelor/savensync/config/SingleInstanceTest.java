package com.cybelor.savensync.config;

import static com.cybelor.savensync.UiTestSupport.await;
import static com.cybelor.savensync.UiTestSupport.java;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.net.ServerSocket;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.StartApplication;
import com.cybelor.savensync.ui2.MainFrame;
import com.cybelor.savensync.ui2.RegistrationDialog;

/**
 * One instance only: the first start listens on port 32327; a second start of the program finds it
 * there and the first brings its hidden main window forward.
 */
public class SingleInstanceTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void secondStartBringsTheRunningInstanceForward() throws Exception {
		// StartApplication must be able to bind 32327 itself, so the test first waits until no
		// other process holds it.
		waitForFreePort();

		// the first start: it listens on the port, then stops at the licence check
		StartApplication.main(new String[0]);
		await(RegistrationDialog.class);

		// behind the licence check: the main window, then hidden as the tray hides it
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// The window is hidden and iconified here, so a shown window in NORMAL state below
				// can only come from the second start.
				new StartupLauncher().launch(true, false, false, false);
				AppContext.getMainWindow().setVisible(false);
				AppContext.getMainWindow().setState(Frame.ICONIFIED);
			}
		});
		MainFrame frame = AppContext.getMainWindow();
		assertTrue(!frame.isShowing());

		// the second start runs in its own folder; it finds the first and stops at its "already running" message
		Process second = java(StartApplication.class.getName()).directory(temp.getRoot()).redirectErrorStream(true)
				.redirectOutput(new File(temp.getRoot(), "out.txt")).start();
		try {
			// Polls for at most 300 × 100 ms = 30 s.
			for (int i = 0; (i < 300) && !frame.isShowing(); i++) {
				Thread.sleep(100);
			}
			assertTrue("the main window is brought forward", frame.isShowing());
			assertEquals(Frame.NORMAL, frame.getState());
		} finally {
			// The second start waits at its message, so it is killed. The test waits for it to end
			// so it is gone before the next test.
			second.destroy();
			second.waitFor();
		}
	}

	/** Another test JVM of this machine may still hold the port for a moment. */
	private static void waitForFreePort() throws Exception {
		// Waits at most 600 × 100 ms = 60 s. Binding and closing at once shows the port is free.
		for (int i = 0; i < 600; i++) {
			try {
				new ServerSocket(32327).close();
				return;
			} catch (java.io.IOException e) {
				Thread.sleep(100);
			}
		}
		throw new AssertionError("port 32327 stays in use");
	}
}
