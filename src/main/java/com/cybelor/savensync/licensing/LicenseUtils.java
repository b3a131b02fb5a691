package com.cybelor.savensync.licensing;

import com.cybelor.savensync.AppContext;

import de.schlichtherle.license.LicenseContent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.TreeMap;
import java.util.prefs.BackingStoreException;
import java.util.prefs.InvalidPreferencesFormatException;
import java.util.prefs.Preferences;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * License helpers: the packages' preferences in flash mode, the HTML of the license dialog and the
 * readers of a license's extras.
 */
public final class LicenseUtils {
	private static final Log log = LogFactory.getLog(LicenseUtils.class);

	/** The file in the working folder that keeps the license preferences in flash mode. */
	private static final File PREFERENCES_FILE = new File("Save-N-Sync.prefs");

	private LicenseUtils() {
	}

	/** @return the preferences node above those of the license packages */
	private static Preferences getPreferences() {
		if (AppContext.isExiting())
			return Preferences.userNodeForPackage(LicenseUtils.class);
		else
			return Preferences.systemNodeForPackage(LicenseUtils.class);
	}

	/** Writes the packages' preferences to the file in the working folder. */
	public static void exportPreferences() {
		OutputStream out = null;
		try {
			out = new FileOutputStream(PREFERENCES_FILE);
			getPreferences().exportSubtree(out);
		} catch (IOException e) {
			log.error("Could not export the license preferences", e);
		} catch (BackingStoreException e) {
			log.error("Could not export the license preferences", e);
		} finally {
			IOUtils.closeQuietly(out);
		}
	}

	/**
	 * Reads the packages' preferences from the file in the working folder.
	 * 
	 * @throws FileNotFoundException when there is no such file
	 */
	public static void importPreferences() throws FileNotFoundException {
		InputStream in = new FileInputStream(PREFERENCES_FILE);
		try {
			Preferences.importPreferences(in);
		} catch (IOException e) {
			log.error("Could not import the license preferences", e);
		} catch (InvalidPreferencesFormatException e) {
			log.error("Could not import the license preferences", e);
		} finally {
			IOUtils.closeQuietly(in);
		}
	}

	/** Removes the packages' preferences from this computer. */
	public static void clearPreferences() {
		try {
			Preferences prefs = getPreferences();
			Preferences parent = prefs.parent();
			prefs.removeNode();
			parent.flush();
		} catch (BackingStoreException e) {
			log.error("Could not clear the license preferences", e);
		}
	}

	/** @return the messages of the license packages as HTML */
	public static String buildPackagesHtml() {
		StringBuilder buf = new StringBuilder("<html><body>");
		for (Map.Entry<String, String> entry : LicenseManager.getInstance().getPackageMessages().entrySet()) {
			buf.append("<b>").append(entry.getKey()).append("</b>: ").append(entry.getValue()).append("<br>");
		}
		return buf.append("</body></html>").toString();
	}

	/** @return the details of a license as HTML: its holder, dates and features */
	public static String buildDetailsHtml(LicenseContent lc) {
		StringBuilder buf = new StringBuilder("<html><b>").append(getDisplayName(lc)).append("</b><br>");
		if (lc.getHolder() != null)
			buf.append("Licensed to: ").append(lc.getHolder().getName()).append("<br>");
		if (lc.getIssuer() != null)
			buf.append("Issued by: ").append(lc.getIssuer().getName()).append("<br>");
		if (lc.getIssued() != null)
			buf.append("Issued: ").append(lc.getIssued()).append("<br>");
		buf.append("Expires: ").append(lc.getNotAfter() == null ? "Never" : lc.getNotAfter().toString()).append("<br>");
		buf.append("Users: ").append(lc.getConsumerAmount()).append("<br>");
		Map<String, String> features = new TreeMap<String, String>();
		for (Object key : getExtras(lc).keySet()) {
			String name = String.valueOf(key);
			if (name.startsWith("feature")) {
				String desc = getExtraString(lc, "descFeature" + name.substring("feature".length()));
				features.put(desc.length() > 0 ? desc : name.substring("feature".length()), getExtraString(lc, name));
			}
		}
		for (Map.Entry<String, String> entry : features.entrySet()) {
			buf.append(entry.getKey()).append(": ").append(entry.getValue()).append("<br>");
		}
		return buf.append("</html>").toString();
	}

	/** @return the name of the license's package, marked when it is a trial */
	public static String getDisplayName(LicenseContent lc) {
		String name = getSubjectName(lc);
		return LicenseManager.getInstance().isTrial(lc) ? name + " (Evaluation)" : name;
	}

	/** @return the subject of the license, "" when it has none */
	public static String getSubjectName(LicenseContent lc) {
		return lc.getSubject() == null ? "" : lc.getSubject();
	}

	private static Map getExtras(LicenseContent lc) {
		return lc.getExtra() instanceof Map ? (Map) lc.getExtra() : new TreeMap();
	}

	/** @return the extra value under this key as text, never null */
	public static String getExtraString(LicenseContent lc, String key) {
		Object value = getExtras(lc).get(key);
		return value == null ? "" : value.toString();
	}

	public static boolean getExtraBoolean(LicenseContent lc, String key) {
		return "true".equals(getExtraString(lc, key));
	}

	public static boolean isBeta(LicenseContent lc) {
		return getExtraBoolean(lc, "featureBetaVersion");
	}

	/** @return false only when the license says it is not for Windows */
	public static boolean isWindowsEnabled(LicenseContent lc) {
		return !"false".equals(getExtraString(lc, "featureWindows"));
	}

	/** @return false only when the license says it is not for the Mac */
	public static boolean isMacEnabled(LicenseContent lc) {
		return !"false".equals(getExtraString(lc, "featureMac"));
	}

	/** @return false only when the license says it is not for Linux */
	public static boolean isLinuxEnabled(LicenseContent lc) {
		return !"false".equals(getExtraString(lc, "featureLinux"));
	}
}
