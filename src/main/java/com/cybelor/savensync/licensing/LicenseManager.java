package com.cybelor.savensync.licensing;

import com.cybelor.savensync.licensing.packages.basic.BasicPackage;
import com.cybelor.savensync.licensing.packages.ftp.FtpPackage;
import com.cybelor.savensync.licensing.packages.s3.S3Package;
import com.cybelor.savensync.licensing.packages.smb.StandardPackage;
import com.cybelor.savensync.licensing.packages.snsonline.SnsOnlinePackage;
import com.cybelor.savensync.licensing.packages.sony.OemEditionPackage;

import de.schlichtherle.license.LicenseContent;
import de.schlichtherle.license.LicenseVerifier;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.prefs.Preferences;

import org.apache.commons.io.FileUtils;

/**
 * The license store: the licenses of the six license packages. An installed license counts when its
 * key passes verification and it has not expired; a package's trial counts only where the package
 * allows it, for the package's number of days from the day it was first granted.
 */
public final class LicenseManager {
	/** Preferences key of a package's installed license key. */
	private static final String LICENSE_KEY = "license";

	/** Preferences key of the time a package's trial was first granted. */
	private static final String TRIAL_KEY = "trial";

	private static LicenseManager instance = null;

	private final LicensePackageBase[] packages;

	/** The contents that count. */
	private final List<LicenseContent> active = new ArrayList<LicenseContent>();

	/** The contents that do not count: expired, or dated after today. */
	private final List<LicenseContent> invalid = new ArrayList<LicenseContent>();

	/** The trial contents among both lists. */
	private final List<LicenseContent> trials = new ArrayList<LicenseContent>();

	/** A message per package subject. */
	private final Map<String, String> messages = new LinkedHashMap<String, String>();

	private LicenseManager() {
		packages = new LicensePackageBase[] { new BasicPackage(), new StandardPackage(), new FtpPackage(),
				new S3Package(), new SnsOnlinePackage(), new OemEditionPackage() };
		for (LicensePackageBase p : packages) {
			p.e();
		}
	}

	public static synchronized LicenseManager getInstance() {
		if (instance == null) {
			instance = new LicenseManager();
		}
		return instance;
	}

	/**
	 * Reads the licenses of all packages again.
	 */
	public synchronized void reload() {
		active.clear();
		invalid.clear();
		trials.clear();
		messages.clear();
		for (LicensePackageBase p : packages) {
			byte[] key = p.a().getByteArray(LICENSE_KEY, null);
			if (key != null) {
				try {
					add(LicenseVerifier.verify(key));
				} catch (GeneralSecurityException e) {
					messages.put(p.b(), "The installed license could not be verified: " + e.getMessage());
				}
			} else {
				LicenseContent trial = createTrial(p);
				if (trial != null) {
					trials.add(trial);
					add(trial);
				}
			}
		}
	}

	/** Files the content under those that count or those that do not. */
	private void add(LicenseContent content) {
		Date now = new Date();
		if (content.getNotAfter() != null && !now.before(content.getNotAfter())) {
			invalid.add(content);
			messages.put(content.getSubject(), "The license expired on " + content.getNotAfter() + ".");
		} else if (content.getIssued() != null && now.before(content.getIssued())) {
			invalid.add(content);
			messages.put(content.getSubject(), "The license is dated after today: the date has been tampered with.");
		} else {
			active.add(content);
		}
	}

	/**
	 * @return the package's trial content, running from the day it was first granted,
	 *         or null when the package has no trial or does not allow it
	 */
	private LicenseContent createTrial(LicensePackageBase p) {
		LicenseContent content = p.d();
		if (content == null || !p.g()) {
			return null;
		}
		Preferences prefs = p.a();
		long granted = prefs.getLong(TRIAL_KEY, 0L);
		if (granted == 0L) {
			granted = System.currentTimeMillis();
			prefs.putLong(TRIAL_KEY, granted);
		}
		Calendar date = Calendar.getInstance();
		date.setTimeInMillis(granted);
		content.setIssued(date.getTime());
		date.add(Calendar.DAY_OF_MONTH, p.f());
		content.setNotAfter(date.getTime());
		content.setSubject(p.b());
		return content;
	}

	/** Files again the contents that count: those that expired since go to those that do not. */
	private void expire() {
		List<LicenseContent> current = new ArrayList<LicenseContent>(active);
		active.clear();
		for (LicenseContent content : current) {
			add(content);
		}
	}

	public synchronized int getActiveCount() {
		expire();
		return active.size();
	}

	public synchronized List<LicenseContent> getActiveLicenses() {
		expire();
		return new ArrayList<LicenseContent>(active);
	}

	/**
	 * @param withTrials include the trial contents
	 * @param withInvalid include the contents that do not count
	 * @return the licenses, those that count first
	 */
	public synchronized List<LicenseContent> getLicenses(boolean withTrials, boolean withInvalid) {
		expire();
		List<LicenseContent> result = new ArrayList<LicenseContent>();
		for (LicenseContent content : active) {
			if (withTrials || !trials.contains(content)) {
				result.add(content);
			}
		}
		if (withInvalid) {
			for (LicenseContent content : invalid) {
				if (withTrials || !trials.contains(content)) {
					result.add(content);
				}
			}
		}
		return result;
	}

	/** @return a message per package subject, about licenses that do not count */
	public synchronized Map<String, String> getPackageMessages() {
		return new LinkedHashMap<String, String>(messages);
	}

	/** @return the license of the package with this subject, or null */
	public synchronized LicenseContent getLicense(String subject) {
		for (LicenseContent content : active) {
			if (subject.equals(content.getSubject())) {
				return content;
			}
		}
		for (LicenseContent content : invalid) {
			if (subject.equals(content.getSubject())) {
				return content;
			}
		}
		return null;
	}

	/** @return true when the content is a package's trial */
	synchronized boolean isTrial(LicenseContent content) {
		return trials.contains(content);
	}

	/**
	 * Removes the license of the content's package. A trial is only withdrawn: the day it was
	 * granted stays recorded.
	 */
	public synchronized void uninstall(LicenseContent content) {
		LicensePackageBase p = getPackage(content.getSubject());
		if (p != null) {
			if (p.a().getByteArray(LICENSE_KEY, null) != null) {
				p.a().remove(LICENSE_KEY);
			} else {
				p.h();
			}
		}
		reload();
	}

	/**
	 * Installs a license file for the package its content names, once the file passes verification.
	 * 
	 * @param overwrite replace a license the package already has
	 * @return the installed content
	 */
	public synchronized LicenseContent install(File file, boolean overwrite) throws IOException, GeneralSecurityException {
		LicenseContent content = loadContent(file);
		LicensePackageBase p = getPackage(content.getSubject());
		if (p == null) {
			throw new GeneralSecurityException("No license package is named " + content.getSubject() + ".");
		}
		if (!overwrite && p.a().getByteArray(LICENSE_KEY, null) != null) {
			throw new GeneralSecurityException(p.b() + " already has a license.");
		}
		p.a().putByteArray(LICENSE_KEY, FileUtils.readFileToByteArray(file));
		install(content);
		return content;
	}

	/**
	 * Files a verified content in place of the license its package had.
	 */
	synchronized void install(LicenseContent content) {
		LicenseContent previous;
		while ((previous = getLicense(content.getSubject())) != null) {
			active.remove(previous);
			invalid.remove(previous);
			trials.remove(previous);
		}
		messages.remove(content.getSubject());
		add(content);
	}

	/**
	 * @return the content of a license file that passes verification
	 */
	public static LicenseContent loadContent(File file) throws IOException, GeneralSecurityException {
		return LicenseVerifier.verify(FileUtils.readFileToByteArray(file));
	}

	private LicensePackageBase getPackage(String subject) {
		for (LicensePackageBase p : packages) {
			if (p.b().equals(subject)) {
				return p;
			}
		}
		return null;
	}
}
