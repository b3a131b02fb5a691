/*
 * Drives the main window's Check for Updates item against descriptor files written into a temp
 * folder. It checks the dialog the item shows and the last-update-run time it stores. setUp starts
 * one main window on that folder and saves the stored time. Each check points update.url at a file
 * URI and clicks the item. cleanUp clears the property, restores the time and deletes the folder.
 */
package com.cybelor.savensync.ui.actions;

import static com.cybelor.savensync.UiTestSupport.click;
import static com.cybelor.savensync.UiTestSupport.onEdt;
import static com.cybelor.savensync.UiTestSupport.optionMessage;
import static com.cybelor.savensync.UiTestSupport.startMainWindow;
import static com.cybelor.savensync.UiTestSupport.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.ui2.MainFrame;

/**
 * Help > Check for Updates reads the update descriptor that the system property update.url points at.
 */
public class UpdateCheckTest {
	private static File folder;
	private static MainFrame frame;
	/**
	 * Stored time as found at start; cleanUp restores it, and the tests compare against it to see
	 * whether a check was counted.
	 */
	private static long lastUpdateRun;

	@BeforeClass
	public static void setUp() throws Exception {
		folder = Files.createTempDirectory("sns-update").toFile();
		frame = startMainWindow("-1", folder.getPath(), "-2", folder.getPath());
		lastUpdateRun = AppContext.getApplicationProperties().getLastUpdateRun();
	}

	@AfterClass
	public static void cleanUp() {
		System.clearProperty("update.url");
		AppContext.getApplicationProperties().setLastUpdateRun(lastUpdateRun);
		FileUtils.deleteQuietly(folder);
	}

	@Test
	public void aNewerVersionIsOffered() throws Exception {
		Dialog offer = check("<updateDescriptor><entry newVersion=\"99.0\"/></updateDescriptor>");
		assertEquals("Save-N-Sync Update", offer.getTitle());
		assertEquals("A new version of Save-N-Sync is available. Do you want to install it now?", optionMessage(offer));
		click(offer, "No");
		// Declining the offer still stores a new time, so the check counts as done.
		assertNotEquals(lastUpdateRun, AppContext.getApplicationProperties().getLastUpdateRun());
	}

	@Test
	public void upToDateOrNoDescriptor() throws Exception {
		Dialog upToDate = check("<updateDescriptor><entry newVersion=\"0\"/></updateDescriptor>");
		assertEquals("Save-N-Sync is up to date.", optionMessage(upToDate));
		click(upToDate, "OK");

		// a missing descriptor is only logged, and the check is not counted as done
		AppContext.getApplicationProperties().setLastUpdateRun(lastUpdateRun);
		System.setProperty("update.url", new File(folder, "missing.xml").toURI().toString());
		onEdt(new Callable<Object>() {
			public Object call() {
				frame.checkUpdatesItem.doClick();
				return null;
			}
		});
		// A second, empty round trip through the event thread lets events queued by the click be
		// handled before the window scan.
		onEdt(new Callable<Object>() {
			public Object call() {
				return null;
			}
		});
		for (Window w : Window.getWindows()) {
			assertEquals(false, w instanceof Dialog && w.isShowing());
		}
		assertEquals(lastUpdateRun, AppContext.getApplicationProperties().getLastUpdateRun());
	}

	/**
	 * Overwrites updates.xml with the descriptor and clicks through invokeLater, leaving this
	 * thread free to wait for the Save-N-Sync Update dialog, which it returns.
	 */
	private static Dialog check(String descriptor) throws Exception {
		File file = new File(folder, "updates.xml");
		FileUtils.writeStringToFile(file, descriptor);
		System.setProperty("update.url", file.toURI().toString());
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				frame.checkUpdatesItem.doClick();
			}
		});
		return waitForDialog("Save-N-Sync Update");
	}
}
