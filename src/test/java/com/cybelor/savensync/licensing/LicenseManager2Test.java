/*
 * Checks the unlicensed state of a plain start and the limits that LicenseManager2.checkConflicts
 * reports for a project. Each test starts from the in-memory preferences. It installs licences
 * through the LicenseManager store, then calls refresh so that LicenseManager2 sees them. After
 * each test every licence the store lists is uninstalled and LicenseManager2 is refreshed again,
 * so one test's licence never lets the next one pass. The runNow test shows the whole path: a
 * project with one job, the run action, and the "License Issues" box that answer() finds and
 * closes.
 */
package com.cybelor.savensync.licensing;

import static com.cybelor.syncengine.EngineTestSupport.project;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppBootstrap;
import com.cybelor.savensync.config.ProjectProperties;
import com.cybelor.savensync.ui.actions.MainActions;
import com.cybelor.syncengine.EngineTestSupport;
import com.cybelor.syncengine.domain.Project;
import com.cybelor.syncengine.domain.Schedule;
import com.cybelor.syncengine.domain.VFSPathConfig;
import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;

import de.schlichtherle.license.LicenseContent;

import java.awt.event.ActionEvent;
import java.util.Map;
import java.util.prefs.Preferences;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * What the licences allow, checked before a run (LicenseManager2.checkConflicts), and the unlicensed state of a
 * plain start. The JVM's preferences are kept in memory (LicenseManagerTest.MemoryPrefs).
 */
public class LicenseManager2Test {
	static {
		// This must run before anything touches java.util.prefs. The factory is chosen once per
		// JVM at first use, and LicenseManagerTest sets the same class, so both tests can share
		// one JVM.
		System.setProperty("java.util.prefs.PreferencesFactory", LicenseManagerTest.MemoryPrefs.class.getName());
	}

	private final LicenseManager2 licences = LicenseManager2.getInstance();

	@BeforeClass
	public static void plainStart() {
		// If Preferences had already started with the platform factory, the roots would not be
		// MemoryPrefs nodes and the licence state would come from the real store.
		assertTrue("the preferences are kept in memory", Preferences.userRoot() instanceof LicenseManagerTest.MemoryPrefs.Node);
		// Reloads so that the store reads the empty in-memory preferences.
		LicenseManager.getInstance().reload();
	}

	@After
	public void removeLicences() {
		for (LicenseContent content : LicenseManager.getInstance().getLicenses(true, true)) {
			LicenseManager.getInstance().uninstall(content);
		}
		// Without this refresh, LicenseManager2 would keep the counts of the licences just
		// removed.
		licences.refresh();
	}

	@Test
	public void runNowIsRefusedWithoutALicence() throws Exception {
		licences.refresh();
		assertEquals("no package grants a trial at a plain start", 0, LicenseManager.getInstance().getLicenses(true, true).size());
		assertTrue(licences.isUnlicensed());
		assertFalse(licences.isEvaluation());
		// In evaluation the state equals the partner package's f(), as LicenseManagerTest checks;
		// with no licence it is 0.
		assertEquals("a licence must be purchased", 0, licences.getLicenseState());
		assertTrue(AppBootstrap.getWindowTitle().contains(" UNLICENSED VERSION"));

		ProjectProperties pp = new ProjectProperties();
		pp.setProject(project(job("Job 1", "standardJob", "file", "file")));
		AppContext.setProjectProperties(pp);
		// The action shows a modal box, and answer() closes it by setting value 0, which is
		// OK_OPTION.
		MainActions.runProjectNowAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "RUN-NOW"));
		String message = LicenseManagerTest.answer("License Issues", 0);
		assertTrue(message, message.contains("Max number of jobs per Project: 0 (the project has 1)"));
	}

	@Test
	public void checkConflictsNamesWhatTheLicenceLacks() throws Exception {
		// featureMaxJobs 2 lets the two jobs of "fits" pass, while the three of "big" are named as
		// over the limit.
		install("featureMaxJobs", 2);
		Project fits = project(job("Local", "standardJob", "file", "file"), job("FTP in", "biDirectionalJob", "ftp", "smb"));
		fits.addSchedule(schedule(2));
		// Schedule type 4 passes under the standard feature set, but it is refused below once
		// featureRT is false.
		fits.addSchedule(schedule(4));
		assertEquals("", licences.checkConflicts(fits));

		Project big = project(job("A", "standardJob", "file", "file"), job("B", "standardJob", "file", "file"),
				job("C", "standardJob", "file", "file"));
		// Eleven schedules exceed the limit of 10 that the message states.
		for (int i = 0; i < 11; i++) {
			big.addSchedule(schedule(2));
		}
		String message = licences.checkConflicts(big);
		assertTrue(message, message.contains("Max number of jobs per Project: 2 (the project has 3)"));
		assertTrue(message, message.contains("Max number of schedules per Project: 10 (the project has 11)"));

		install("featureReplicationMode", "disabled");
		// With replication disabled, only the mode with deletions is named, and the mode with
		// deletions and overwrite is not. The s3 source with an ftp target is reported as remote
		// to remote.
		message = licences.checkConflicts(project(job("Mirror", "standardJobWithDeletions", "file", "file"),
				job("Exact", "standardJobWithDeletionsAndOverwrite", "file", "file"), job("Remote", "standardJob", "s3", "ftp")));
		assertTrue(message, message.contains("The Replication mode of job Mirror is not licensed"));
		assertFalse(message, message.contains("job Exact"));
		assertTrue(message, message.contains("Job Remote syncs a remote source to a remote target"));

		install("featureRT", Boolean.FALSE);
		Project realTime = project(job("Local", "standardJob", "file", "file"));
		realTime.addSchedule(schedule(4));
		assertTrue(licences.checkConflicts(realTime).contains("Real-time change detection is not licensed"));
	}

	/** Hands the store a licence of the standard feature set with one feature changed (the test's own call). */
	private void install(String feature, Object value) {
		// Every install call uses the subject "Basic Package" with the standard extras, changing
		// only the one feature.
		LicenseContent content = LicenseContentFactory.createLicenseContent(30, false);
		content.setSubject("Basic Package");
		((Map<String, Object>) content.getExtra()).put(feature, value);
		LicenseManager.getInstance().install(content);
		// Refreshes so that the next checkConflicts call sees the installed licence.
		licences.refresh();
	}

	private static FileSynchronizationJob job(String name, String mode, String source, String target) {
		return EngineTestSupport.job(name, mode, path(source), path(target));
	}

	private static VFSPathConfig path(String protocol) {
		VFSPathConfig path = new VFSPathConfig();
		// The protocol decides whether a side is local or remote for the remote-to-remote check;
		// both sides use the folder /data.
		path.setProtocol(protocol);
		path.setDestinationDirectory("/data");
		return path;
	}

	private static Schedule schedule(int type) {
		Schedule schedule = new Schedule();
		schedule.setScheduleType(type);
		return schedule;
	}
}
