/*
 * Builds the default trial license content: no holder or issuer, an issue date of now, an expiry
 * trialDays ahead, one "User" consumer, and an extras map. The extras map holds product info,
 * feature settings and, for each feature key, a "descFeature" description entry. The oemEdition
 * flag changes only three settings: the schedule limit, open-file copying and real-time detection.
 */
package com.cybelor.savensync.licensing;

import de.schlichtherle.license.LicenseContent;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Creates default {@link LicenseContent}s for the license packages.
 */
public final class LicenseContentFactory {
	/**
	 * Creates a LicenseContent that is valid for the given number of trial days.
	 * @param trialDays the number of trial days.
	 * @param oemEdition true for the partner edition feature set, false for the standard feature set.
	 * @return a newly created {@link LicenseContent}
	 */
	public static LicenseContent createLicenseContent(final int trialDays, final boolean oemEdition) {
		final LicenseContent licenseContent = new LicenseContent();
		licenseContent.setHolder(null);
		licenseContent.setIssuer(null);
		final Date issued = new Date();
		licenseContent.setIssued(issued);
		// Expiry is the current local time plus trialDays calendar days, and Calendar rolls over
		// months and years, so 15 days from the 20th of a 31-day month lands on the 4th of the
		// next month. A zero or negative count gives an expiry of now or earlier.
		final Calendar expiry = Calendar.getInstance();
		expiry.add(Calendar.DAY_OF_MONTH, trialDays);
		final Date expDate = expiry.getTime();
		licenseContent.setNotAfter(expDate);
		licenseContent.setConsumerAmount(1);
		licenseContent.setConsumerType("User");

		final Map<String, Object> extras = new HashMap<String, Object>();
		extras.put("productName", "SNS2U");
		extras.put("versionNumber", "4.0");
		
		final Map<String, Object> features = new HashMap<String, Object>();
		final int maxJobs = 10;
		final boolean beta = false;
		// no schedules for the partner edition
		final int maxSchedules = oemEdition ? 0 : 10;
		final boolean multiThreading = false;
		// Open-file copying and real-time detection are on only for the standard edition.
		final boolean useVss = !oemEdition;
		final boolean isRemoteToRemoteAllowed = false;
		final boolean isRealTimeEnabled = !oemEdition;
		final String standardSyncMode = "enabled";
		final String biDirectionalSyncMode = "enabled";
		final String replicationSyncMode = "enabled";
		final String exactReplicationSyncMode = "enabled";

		// Counts are stored as autoboxed Integers, flags as Booleans and sync modes as Strings.
		features.put("featureMaxJobs", maxJobs);
		features.put("featureMaxSchedules", maxSchedules);
		features.put("featureMultithreading", Boolean.valueOf(multiThreading));
		features.put("featureVSS", Boolean.valueOf(useVss));
		features.put("featureAllowRemoteToRemote", Boolean.valueOf(isRemoteToRemoteAllowed));
		features.put("featureRT", Boolean.valueOf(isRealTimeEnabled));
		features.put("featureStandardMode", standardSyncMode);
		features.put("featureBidirectionalMode", biDirectionalSyncMode);
		features.put("featureReplicationMode", replicationSyncMode);
		features.put("featureExactReplicationMode", exactReplicationSyncMode);
		features.put("featureBetaVersion", Boolean.valueOf(beta));
		
		
		// Features are merged into extras so the loop below can find them by their "feature"
		// prefix; productName and versionNumber lack that prefix and get no description.
		extras.putAll(features);
			
		// Descriptions are collected in a separate map and merged afterwards, because putting new
		// keys into extras while iterating its entrySet would throw
		// ConcurrentModificationException.
		final Map<String, Object> licenseDescriptions = new HashMap<String, Object>();
		boolean hasLicenseDescription = false;
		for (final Map.Entry<String, Object> entry : extras.entrySet()) {
			final String key = entry.getKey();
			final String desc;
			if (key != null && key.startsWith("feature")) {
				/** strip the prefix and store a textual description under "descFeature" + name **/
				String strippedKey= key.substring("feature".length());
				// Example: "featureMaxJobs" is stripped to "MaxJobs" and stored as
				// "descFeatureMaxJobs" with the max jobs text; keys without a dedicated text get
				// an empty string.
				if ("featureMaxJobs".equals(key))
					desc = MAX_JOBS_DESCRIPTION;
				else if("featureMaxSchedules".equals(key))
					desc = MAX_SCHEDULES_DESCRIPTION; 
				else if("featureMultithreading".equals(key))
					desc = "Multi-Threading";
				else if("featureVSS".equals(key))
					desc = "Support for Copying Open and Locked Files";
				else if("featureAllowRemoteToRemote".equals(key))
					desc = "Remote Source to Remote Target Support";
				else if("featureRT".equals(key))
					desc = "Real-Time Change Detection";
				else if("featureStandardMode".equals(key))
					desc = "";
				else if("featureBidirectionalMode".equals(key))
					desc = "";
				else if("featureReplicationMode".equals(key))
					desc = "";
				else if("featureExactReplicationMode".equals(key))
					desc = "";
				else if("featureBetaVersion".equals(key))
					desc = "";
				else
					desc = "";
				/** put desc into the extra Map */
				licenseDescriptions.put("descFeature" + strippedKey, desc);
				hasLicenseDescription = true;
			}
		}

		// With the eleven fixed feature keys above this flag is always true.
		if (hasLicenseDescription)
			extras.putAll(licenseDescriptions);
		
		licenseContent.setExtra(extras);
		return licenseContent;
	}
	
	/**
	 * These static fields are initialized when the class loads, before any call to the method
	 * above, and give "Max number of jobs per Project" and "Max number of schedules per Project".
	 */
	private static String MAX_JOBS_DESCRIPTION = "Max number of " + "Job".toLowerCase() + "s per " + "Project";
	private static String MAX_SCHEDULES_DESCRIPTION = "Max number of " + "Schedule".toLowerCase() + "s per " + "Project";
}
