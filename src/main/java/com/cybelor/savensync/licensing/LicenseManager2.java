package com.cybelor.savensync.licensing;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.licensing.packages.ftp.FtpPackage;
import com.cybelor.savensync.licensing.packages.s3.S3Package;
import com.cybelor.savensync.licensing.packages.smb.StandardPackage;
import com.cybelor.savensync.licensing.packages.snsonline.SnsOnlinePackage;
import com.cybelor.savensync.licensing.packages.sony.OemEditionPackage;
import com.cybelor.syncengine.domain.Project;
import com.cybelor.syncengine.domain.Schedule;
import com.cybelor.syncengine.domain.VFSPathConfig;
import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;
import com.cybelor.syncengine.monitor.JobMonitor;

import de.schlichtherle.license.LicenseContent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * What the active licenses allow: the limits and features read from their extras, the state of the
 * licensing and the check of a project against it.
 */
public final class LicenseManager2 implements JobMonitor {
	private static final Log log = LogFactory.getLog(LicenseManager2.class);

	private static final long DAY = 24L * 60 * 60 * 1000;

	private static LicenseManager2 instance = null;

	/** The licenses that count, as of the last refresh. */
	private List<LicenseContent> licenses = new ArrayList<LicenseContent>();

	private int activeCount = 0;

	private LicenseMode mode = LicenseMode.UNLICENSED;

	/** The preferences of the registered license packages. */
	private final List<Preferences> registered = new ArrayList<Preferences>();

	private LicenseManager2() {
	}

	public static synchronized LicenseManager2 getInstance() {
		if (instance == null) {
			instance = new LicenseManager2();
		}
		return instance;
	}

	/** Takes the licenses that count from the license store. */
	@Override
	public synchronized void refresh() {
		licenses = LicenseManager.getInstance().getActiveLicenses();
		setActiveLicenseCount(licenses.size());
	}

	public synchronized void setActiveLicenseCount(int count) {
		activeCount = count;
		// the partner edition's mode holds while it is the only license that counts
		mode = activeCount <= 0 ? LicenseMode.UNLICENSED : LicenseMode.SONY_MODE;
		String partner = new OemEditionPackage().b();
		for (LicenseContent content : active()) {
			if (!partner.equals(content.getSubject())) {
				mode = LicenseMode.STANDARD_SNS_MODE;
			}
		}
	}

	/** @return the licenses that count */
	private synchronized List<LicenseContent> active() {
		return licenses.subList(0, Math.max(0, Math.min(activeCount, licenses.size())));
	}

	private boolean hasPackage(String subject) {
		for (LicenseContent content : active()) {
			if (subject.equals(content.getSubject())) {
				return true;
			}
		}
		return false;
	}

	/** @return the largest number under this feature among the licenses, 0 when none has it */
	private int getLimit(String feature) {
		int max = 0;
		for (LicenseContent content : active()) {
			try {
				max = Math.max(max, Integer.parseInt(LicenseUtils.getExtraString(content, feature)));
			} catch (NumberFormatException e) {
				log.debug("No number for " + feature + " in " + content.getSubject());
			}
		}
		return max;
	}

	/** @return true when one of the licenses has this feature set to true or "enabled" */
	private boolean hasFeature(String feature) {
		for (LicenseContent content : active()) {
			String value = LicenseUtils.getExtraString(content, feature);
			if ("true".equals(value) || "enabled".equals(value)) {
				return true;
			}
		}
		return false;
	}

	public int getMaxJobs() {
		return getLimit("featureMaxJobs");
	}

	public int getMaxSchedules() {
		return getLimit("featureMaxSchedules");
	}

	public int getMaxThreads() {
		return isMultithreadingLicensed() ? Runtime.getRuntime().availableProcessors() : 1;
	}

	@Override
	public boolean isMultithreadingLicensed() {
		return hasFeature("featureMultithreading");
	}

	@Override
	public boolean isOpenFileManagerLicensed() {
		return hasFeature("featureVSS");
	}

	@Override
	public boolean isRealTimeLicensed() {
		return hasFeature("featureRT");
	}

	/** @return true when a job may sync a remote source to a remote target */
	public boolean isProfessional() {
		return hasFeature("featureAllowRemoteToRemote");
	}

	public boolean isRestricted() {
		return !isMultithreadingLicensed();
	}

	public boolean isNetworkLoginEnabled() {
		return hasPackage(new StandardPackage().b());
	}

	public boolean isFtpEnabled() {
		return hasPackage(new FtpPackage().b());
	}

	public boolean isS3Enabled() {
		return hasPackage(new S3Package().b());
	}

	public boolean isOnlineEnabled() {
		return hasPackage(new SnsOnlinePackage().b());
	}

	public boolean isLocalEnabled() {
		return !isUnlicensed();
	}

	/** @return true when a license counts that is not a trial */
	public synchronized boolean isLicensed() {
		for (LicenseContent content : active()) {
			if (!LicenseManager.getInstance().isTrial(content)) {
				return true;
			}
		}
		return false;
	}

	/** @return true when only trials count */
	public synchronized boolean isEvaluation() {
		return !isUnlicensed() && !isLicensed();
	}

	public synchronized boolean isUnlicensed() {
		return mode == LicenseMode.UNLICENSED;
	}

	/** @return true in flash mode without a full license: the partner edition's pages take over */
	public synchronized boolean isLicenseBlocked() {
		return AppContext.isExiting() && mode != LicenseMode.STANDARD_SNS_MODE;
	}

	/** @return the trial days left: 0 when a license must be purchased, -1 when a license counts that is not a trial */
	public synchronized int getLicenseState() {
		if (isUnlicensed()) {
			return 0;
		}
		if (isLicensed()) {
			return -1;
		}
		long left = 0;
		for (LicenseContent content : active()) {
			left = Math.max(left, (content.getNotAfter().getTime() - System.currentTimeMillis() + DAY - 1) / DAY);
		}
		return (int) left;
	}

	@Override
	public synchronized int getCode() {
		return mode.ordinal();
	}

	/**
	 * @return what the project asks beyond the licenses, "" when it fits them
	 */
	@Override
	public String checkConflicts(Project project) {
		List<String> conflicts = new ArrayList<String>();
		int jobs = project.getFileSynchronizationJobs().size();
		if (jobs > getMaxJobs()) {
			conflicts.add(LicenseStrings.JOBS_LIMIT_DESCRIPTION + ": " + getMaxJobs() + " (the project has " + jobs + ")");
		}
		int schedules = project.getScheduleList().size();
		if (schedules > getMaxSchedules()) {
			conflicts.add(LicenseStrings.SCHEDULES_LIMIT_DESCRIPTION + ": " + getMaxSchedules() + " (the project has " + schedules + ")");
		}
		for (Iterator i = project.getFileSynchronizationJobs().iterator(); i.hasNext();) {
			FileSynchronizationJob job = (FileSynchronizationJob) i.next();
			String mode = job.getFileSynchronizationMode();
			String feature;
			if (mode.contains("biDirectional")) {
				feature = "Bidirectional";
			} else if (mode.contains("WithDeletionsAndOverwrite")) {
				feature = "ExactReplication";
			} else if (mode.contains("WithDeletions")) {
				feature = "Replication";
			} else {
				feature = "Standard";
			}
			if (!hasFeature("feature" + feature + "Mode")) {
				conflicts.add("The " + feature + " mode of job " + job.getFileSynchronizationJobName() + " is not licensed");
			}
			if (!isProfessional() && isRemote(job.getSourcePath())) {
				for (Iterator t = job.getTargetPaths().iterator(); t.hasNext();) {
					if (isRemote((VFSPathConfig) t.next())) {
						conflicts.add("Job " + job.getFileSynchronizationJobName() + " syncs a remote source to a remote target, which is not licensed");
						break;
					}
				}
			}
		}
		if (!isRealTimeLicensed()) {
			for (Iterator i = project.getScheduleList().iterator(); i.hasNext();) {
				if (((Schedule) i.next()).getScheduleType() == 4) {
					conflicts.add("Real-time change detection is not licensed");
					break;
				}
			}
		}
		if (conflicts.isEmpty()) {
			return "";
		}
		StringBuilder msg = new StringBuilder("<html><b>The project asks for more than the license allows:</b><br>");
		for (String conflict : conflicts) {
			msg.append("<br>-").append(conflict);
		}
		return msg.append("</html>").toString();
	}

	/** @return true for FTP, S3 and online storage paths */
	private static boolean isRemote(VFSPathConfig path) {
		return !"file".equals(path.getProtocol()) && !"smb".equals(path.getProtocol());
	}

	public synchronized void register(Preferences prefs) {
		if (!isRegistered(prefs)) {
			registered.add(prefs);
		}
	}

	public synchronized void unregister(Preferences prefs) {
		registered.remove(prefs);
	}

	public synchronized boolean isRegistered(Preferences prefs) {
		return registered.contains(prefs);
	}

	/** Writes the preferences of the registered packages to their store. */
	public synchronized void save() {
		for (Preferences prefs : registered) {
			try {
				prefs.flush();
			} catch (BackingStoreException e) {
				log.error("Could not save the license preferences " + prefs.absolutePath(), e);
			}
		}
	}
}
