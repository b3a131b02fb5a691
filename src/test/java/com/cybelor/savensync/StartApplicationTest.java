package com.cybelor.savensync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;

import org.apache.commons.io.IOUtils;
import org.junit.Test;

import com.cybelor.savensync.ui2.RegistrationDialog;

/**
 * The program's start: -v prints the version and exits; a plain start with no licence shows the licence dialog.
 */
public class StartApplicationTest {

	@Test
	public void versionSwitchPrintsTheVersionAndExits() throws Exception {
		Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), StartApplication.class.getName(), "-v")
				.redirectErrorStream(true).start();
		String output = IOUtils.toString(process.getInputStream(), "UTF-8");

		assertEquals(0, process.waitFor());
		assertTrue(output, output.contains("Version: Save-N-Sync"));
	}

	@Test
	public void startWithoutLicenceShowsTheLicenceDialog() throws Exception {
		StartApplication.main(new String[0]);

		RegistrationDialog shown = null;
		for (int i = 0; (i < 300) && (shown == null); i++) {
			Thread.sleep(100);
			for (Window window : Window.getWindows()) {
				if ((window instanceof RegistrationDialog) && window.isShowing()) {
					shown = (RegistrationDialog) window;
				}
			}
		}
		assertTrue("the licence dialog is shown", shown != null);
		assertEquals(null, AppContext.getMainWindow());
	}
}
