/*
 * Starts the main window from a command line that names fresh temp folders as source and target.
 * It then checks, on the EDT and in the project, that exactly one job was made, with the given
 * source and the expected mode.
 */
package com.cybelor.savensync.config;

import static com.cybelor.savensync.UiTestSupport.startMainWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Test;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.ui2.MainFrame;
import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;

/**
 * Behind the licence check (the test's own call past LaunchRetryTask), the main window opens
 * with the job that "-1 source -2 target" made.
 */
public class MainWindowStartTest {

	@Test
	public void mainWindowOpensWithTheCommandLineJob() throws Exception {
		File source = Files.createTempDirectory("sns-src").toFile();
		File target = Files.createTempDirectory("sns-tgt").toFile();
		// The assertions below expect these arguments to yield a job whose mode is
		// standardJobWithDeletions.
		final MainFrame frame = startMainWindow("-1", source.getPath(), "-2", target.getPath(), "-o", "2");
		assertNotNull(frame);
		final Object[] shown = new Object[2];
		// Swing state is read on the EDT, and the final array carries the values out of the
		// anonymous class.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				shown[0] = frame.isVisible();
				shown[1] = frame.buttonListPanel.list.getModel().getSize();
			}
		});
		assertTrue((Boolean) shown[0]);
		// A single entry in the job list means only the command line job exists.
		assertEquals(1, shown[1]);

		FileSynchronizationJob job = AppContext.getProject().getFileSynchronizationJobs().get(0);
		// The source folder is stored as the destination directory of the job's source path
		// object.
		assertEquals(source.getPath(), job.getSourcePath().getDestinationDirectory());
		assertEquals("standardJobWithDeletions", job.getFileSynchronizationMode());
	}
}
