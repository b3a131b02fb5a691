package com.cybelor.savensync.config;

import static com.cybelor.savensync.UiTestSupport.edt;
import static com.cybelor.savensync.UiTestSupport.java;
import static com.cybelor.savensync.UiTestSupport.startMainWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.io.File;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.cybelor.savensync.AppContext;
import com.cybelor.syncengine.domain.VFSPathConfig;

/**
 * Settings kept between starts: a start in a folder whose Save-N-Sync.cfg is corrupt begins from the
 * defaults; what it changes (window place, recent lists, options) is written to Save-N-Sync.cfg in its working
 * folder when it ends, and a fresh load reads the same values back.
 */
public class SettingsTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void settingsChangedInOneStartAreReadBackByTheNext() throws Exception {
		File cfg = new File(temp.getRoot(), "Save-N-Sync.cfg");
		// This content cannot be parsed. The child start must still begin from the defaults and
		// then overwrite the file.
		FileUtils.writeStringToFile(cfg, "not a configuration", "UTF-8");

		// the first start runs in the temporary folder, so the cfg it writes lands there
		Process process = java(SettingsTest.class.getName()).directory(temp.getRoot()).redirectErrorStream(true).start();
		// All output is read before waitFor, so the child cannot stall on a full pipe. The output
		// also serves as the failure message.
		String output = IOUtils.toString(process.getInputStream(), "UTF-8");
		assertEquals(output, 0, process.waitFor());
		// The child prints "SIZE <w>x<h>" and 5 skips "SIZE ". For example, "SIZE 800x600" gives
		// "800x600".
		String size = output.substring(output.indexOf("SIZE ") + 5).trim();

		// Loads the written file afresh instead of using this JVM's properties.
		ApplicationProperties properties = (ApplicationProperties) AppConfig2.getInstance().load(
				new ApplicationProperties(), cfg.getPath(), false, false);
		assertEquals(140, properties.getMainFrameX());
		assertEquals(90, properties.getMainFrameY());
		Dimension frameSize = properties.getMainFrameSize();
		assertEquals(size, frameSize.width + "x" + frameSize.height);
		assertEquals("/projects/Backup.sns", properties.getLastRecentProjectPath());
		assertEquals("/data/docs", ((VFSPathConfig) properties.getRecentSourcePaths().get(0)).getDestinationDirectory());
		assertFalse(properties.isReopenLast());
		assertFalse(properties.isShowWarningBeforeRun());
		assertEquals(-1L, properties.getTimeBetweenUpdates());
		// untouched options keep their defaults
		assertTrue(properties.isShowApplicationHints());
		assertEquals(5000, properties.getEdMillisComparisonBuffer());
	}

	/** The first start: opens the main window, moves it, changes settings and ends (the shutdown hook saves). */
	public static void main(String[] args) throws Exception {
		startMainWindow();
		edt(() -> AppContext.getMainWindow().setLocation(140, 90));
		ApplicationProperties properties = AppContext.getApplicationProperties();
		properties.addRecentProjectPath("/projects/Backup.sns");
		VFSPathConfig source = new VFSPathConfig();
		source.setDestinationDirectory("/data/docs");
		properties.addRecentSourcePath(source);
		properties.setReopenLast(false);
		properties.setShowWarningBeforeRun(false);
		properties.setTimeBetweenUpdates(-1);
		// The size comes from the window's defaults and is not known in advance, so it is printed
		// for the parent to compare.
		System.out.println("SIZE " + AppContext.getMainWindow().getWidth() + "x" + AppContext.getMainWindow().getHeight());
		// exit runs the shutdown hook that writes the cfg. The parent expects status 0.
		System.exit(0);
	}
}
