/*
 * Checks two start paths: the -v switch, run in a child JVM, must print the version and exit with
 * 0, and a plain in-process start without a licence must stop at the registration dialog.
 */
package com.cybelor.savensync;

import static com.cybelor.savensync.UiTestSupport.await;
import static com.cybelor.savensync.UiTestSupport.java;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.apache.commons.io.IOUtils;
import org.junit.Test;

import com.cybelor.savensync.ui2.RegistrationDialog;

/**
 * The program's start: -v prints the version and exits; a plain start with no licence shows the licence dialog.
 */
public class StartApplicationTest {

	@Test
	public void versionSwitchPrintsTheVersionAndExits() throws Exception {
		// The stderr stream is merged into stdout, so the version text is found whichever stream
		// carries it.
		Process process = java(StartApplication.class.getName(), "-v").redirectErrorStream(true).start();
		String output = IOUtils.toString(process.getInputStream(), "UTF-8");

		assertEquals(0, process.waitFor());
		assertTrue(output, output.contains("Version: Save-N-Sync"));
	}

	@Test
	public void startWithoutLicenceShowsTheLicenceDialog() throws Exception {
		StartApplication.main(new String[0]);
		await(RegistrationDialog.class);
		// A null main window shows that the start never got past the licence check.
		assertEquals(null, AppContext.getMainWindow());
	}
}
