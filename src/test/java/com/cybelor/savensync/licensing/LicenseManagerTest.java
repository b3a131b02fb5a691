/*
 * Tests the licence store with the partner edition's trial allowed. Before each test, freshStore
 * clears a() of all six packages, calls e() on the partner (PACKAGES[5]) and reloads, so exactly
 * one trial is listed. One test drives RegistrationDialog: a forged file is refused, and a real
 * licence is removed through the dialog's Yes/No box. The others change the partner's stored
 * "trial" and "license" entries and check the store's counts, its per-package messages,
 * LicenseManager2's state and the window title. answer() is the helper both test classes use to
 * find a message box by its title and close it with a chosen value.
 */
package com.cybelor.savensync.licensing;

import static com.cybelor.savensync.UiTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppBootstrap;
import com.cybelor.savensync.licensing.packages.basic.BasicPackage;
import com.cybelor.savensync.licensing.packages.ftp.FtpPackage;
import com.cybelor.savensync.licensing.packages.s3.S3Package;
import com.cybelor.savensync.licensing.packages.smb.StandardPackage;
import com.cybelor.savensync.licensing.packages.snsonline.SnsOnlinePackage;
import com.cybelor.savensync.licensing.packages.sony.OemEditionPackage;
import com.cybelor.savensync.ui.actions.LicenseDialogController;
import com.cybelor.savensync.ui2.RegistrationDialog;

import de.schlichtherle.license.LicenseContent;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.prefs.AbstractPreferences;
import java.util.prefs.Preferences;
import java.util.prefs.PreferencesFactory;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The licence store in flash mode (-f), where the partner edition's package allows its trial. The JVM's
 * preferences are kept in memory (MemoryPrefs), so nothing is written to the user's or the system's store.
 */
public class LicenseManagerTest {
	static {
		// This is the same factory that LicenseManager2Test sets; it must be set before the first
		// use of Preferences in the JVM.
		System.setProperty("java.util.prefs.PreferencesFactory", MemoryPrefs.class.getName());
	}

	/**
	 * One day is 86,400,000 ms.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	private static final LicensePackageBase[] PACKAGES = { new BasicPackage(), new StandardPackage(), new FtpPackage(),
			new S3Package(), new SnsOnlinePackage(), new OemEditionPackage() };

	/**
	 * Index 5 is the OemEditionPackage.
	 */
	private final LicensePackageBase partner = PACKAGES[5];

	private final LicenseManager store = LicenseManager.getInstance();

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void flashMode() {
		assertTrue("the preferences are kept in memory", Preferences.userRoot() instanceof MemoryPrefs.Node);
		AppContext.setExiting(true);
	}

	@Before
	public void freshStore() throws Exception {
		for (LicensePackageBase p : PACKAGES) {
			// Clears every package, not only the partner, so that no licence from an earlier test
			// is reloaded.
			p.a().clear();
		}
		partner.e();
		// Reloads after e(), so the store lists the partner's trial.
		store.reload();
	}

	@Test
	public void licenceDialogRefusesAForgedFileAndRemovesALicence() throws Exception {
		LicenseContent standard = LicenseContentFactory.createLicenseContent(365, false);
		standard.setSubject("Standard Package");
		store.install(standard);
		// LicenseManager2 keeps its own state, so it must be refreshed to count the new licence.
		LicenseManager2.getInstance().refresh();
		assertTrue(LicenseManager2.getInstance().isLicensed());
		final File forged = tmp.newFile("forged.lic");
		Files.write(forged.toPath(), "<licence subject='Standard Package'/>".getBytes("UTF-8"));

		// The dialog is opened with invokeLater so the test thread stays free to await it.
		SwingUtilities.invokeLater(() -> new LicenseDialogController().show(null, false, null, false));
		final RegistrationDialog dialog = await(RegistrationDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			// One row: the Standard licence is shown and the partner's trial is not.
			assertEquals("the list shows the licence (trials are hidden on a memory stick)", 1,
					dialog.licenseTable.getRowCount());
			assertEquals("Standard Package", dialog.licenseTable.getValueAt(0, 0));
			dialog.licenseFileField.setText(forged.getPath());
			dialog.licenseTable.setRowSelectionInterval(0, 0);
		});
		// The click opens a modal message box, so it runs with invokeLater and answer() closes the
		// box from the test thread.
		SwingUtilities.invokeLater(() -> dialog.addButton.doClick());
		assertTrue(answer("License", JOptionPane.OK_OPTION).startsWith("The license file could not be read"));
		try {
			// The store itself must also refuse the forged file, not only the dialog.
			store.install(forged, true);
			fail("a forged licence file is installed");
		} catch (GeneralSecurityException e) {
			// refused
		}
		for (LicensePackageBase p : PACKAGES) {
			assertNull("nothing is stored for " + p.b(), p.a().getByteArray("license", null));
		}
		// The refused file leaves the earlier licence in place.
		assertEquals(standard, store.getLicense("Standard Package"));

		SwingUtilities.invokeLater(() -> dialog.deleteButton.doClick());
		assertEquals("Do you want to remove the selected license?", answer("License", JOptionPane.YES_OPTION));
		// Removal finishes after the Yes box closes, so this polls for up to 50 × 100 ms = 5 s.
		for (int i = 0; (i < 50) && (store.getLicense("Standard Package") != null); i++) {
			Thread.sleep(100);
		}
		SwingUtilities.invokeAndWait(() -> {
			assertEquals(0, dialog.licenseTable.getRowCount());
			dialog.dispose();
		});
		assertNull(store.getLicense("Standard Package"));
		assertFalse("LicenseManager2 no longer counts the deleted licence", LicenseManager2.getInstance().isLicensed());
	}

	@Test
	public void onlyAnAllowedTrialCountsForItsDays() throws Exception {
		List<LicenseContent> licences = store.getLicenses(true, true);
		// Only the partner's trial is listed, because freshStore called e() on the partner alone.
		assertEquals("only the package whose g() allows it gets a trial", 1, licences.size());
		LicenseContent trial = licences.get(0);
		assertEquals(partner.b(), trial.getSubject());
		assertTrue(store.isTrial(trial));
		// The trial spans f() days; the tolerance of DAY/24 allows one hour of difference.
		assertEquals(partner.f() * DAY, trial.getNotAfter().getTime() - trial.getIssued().getTime(), DAY / 24);
		LicenseManager2.getInstance().refresh();
		assertTrue(LicenseManager2.getInstance().isEvaluation());
		assertEquals(partner.f(), LicenseManager2.getInstance().getLicenseState());
		assertTrue(AppBootstrap.getWindowTitle().contains(" Evaluation"));

		// Puts the start f() + 1 days back, so the end of the trial lies one day in the past.
		partner.a().putLong("trial", System.currentTimeMillis() - (partner.f() + 1) * DAY);
		store.reload();
		assertEquals("an expired trial does not count", 0, store.getActiveCount());
		assertTrue(store.getPackageMessages().get(partner.b()).startsWith("The license expired"));
		LicenseManager2.getInstance().refresh();
		assertTrue(LicenseManager2.getInstance().isUnlicensed());
		assertTrue(AppBootstrap.getWindowTitle().contains(" UNLICENSED VERSION"));

		// A start one day ahead is refused as well.
		partner.a().putLong("trial", System.currentTimeMillis() + DAY);
		store.reload();
		assertEquals("a trial dated after today does not count", 0, store.getActiveCount());

		// These bytes fail verification; the store drops them and reports a message for the
		// package.
		partner.a().putByteArray("license", "forged".getBytes("UTF-8"));
		store.reload();
		assertEquals("a stored key that fails verification counts for nothing", 0, store.getLicenses(true, true).size());
		assertTrue(store.getPackageMessages().get(partner.b()).startsWith("The installed license could not be verified"));
	}

	@Test
	public void uninstallWithdrawsTheTrialAndKeepsItsDay() throws Exception {
		LicenseContent trial = store.getLicense(partner.b());
		// The stored "trial" value is the trial's issue time, and the assertion below ties the two
		// together.
		long granted = partner.a().getLong("trial", 0L);
		assertEquals(granted, trial.getIssued().getTime());

		store.uninstall(trial);
		assertNull(store.getLicense(partner.b()));
		assertEquals(0, store.getActiveCount());
		store.reload();
		assertNull("the withdrawn trial stays withdrawn", store.getLicense(partner.b()));

		// Calling e() again after the uninstall keeps the first start time, so the trial cannot be
		// renewed by removing it.
		partner.e();
		store.reload();
		assertEquals("the trial does not start again", granted, store.getLicense(partner.b()).getIssued().getTime());
	}

	/** Waits for a message box with this title, answers it with the value and returns its message. */
	static String answer(final String title, final int value) throws Exception {
		// A one-element array, so the lambda run on the EDT can hand the pane back to this thread.
		final JOptionPane[] pane = new JOptionPane[1];
		// Scans for up to 100 × 100 ms = 10 s, and runs each scan on the EDT.
		for (int i = 0; (i < 100) && (pane[0] == null); i++) {
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(() -> {
				for (Window w : Window.getWindows()) {
					if ((w instanceof JDialog) && w.isShowing() && title.equals(((JDialog) w).getTitle())
							&& (((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)) {
						pane[0] = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
						// The dialog JOptionPane builds hides itself when the pane's value is set,
						// so this closes the box.
						pane[0].setValue(value);
					}
				}
			});
		}
		assertFalse("no message box titled " + title, pane[0] == null);
		// getMessage returns an Object, so String.valueOf turns it into the text the callers
		// match.
		return String.valueOf(pane[0].getMessage());
	}

	/** Java preferences kept in memory for this JVM. */
	public static final class MemoryPrefs implements PreferencesFactory {
		/**
		 * Static, so every store call in this JVM shares one user root and one system root.
		 */
		private static final Preferences USER = new Node(null, "");
		private static final Preferences SYSTEM = new Node(null, "");

		public Preferences userRoot() {
			return USER;
		}

		public Preferences systemRoot() {
			return SYSTEM;
		}

		static final class Node extends AbstractPreferences {
			/**
			 * AbstractPreferences calls these SPI methods while it holds the node's lock, so the
			 * plain HashMap is only touched under that lock.
			 */
			private final Map<String, String> values = new HashMap<String, String>();

			Node(Node parent, String name) {
				super(parent, name);
			}

			protected void putSpi(String key, String value) {
				values.put(key, value);
			}

			protected String getSpi(String key) {
				return values.get(key);
			}

			protected void removeSpi(String key) {
				values.remove(key);
			}

			protected void removeNodeSpi() {
			}

			protected String[] keysSpi() {
				return values.keySet().toArray(new String[0]);
			}

			protected String[] childrenNamesSpi() {
				// No names are listed, but AbstractPreferences caches each child made by childSpi,
				// so node(name) returns the same node again within the JVM.
				return new String[0];
			}

			protected AbstractPreferences childSpi(String name) {
				return new Node(this, name);
			}

			/**
			 * Values live only in memory, so there is nothing to sync or flush.
			 */
			protected void syncSpi() {
			}

			protected void flushSpi() {
			}
		}
	}
}
