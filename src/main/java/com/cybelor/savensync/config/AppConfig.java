/*
 * Holds build-wide constants, read from VersionInfo, AppContext and SystemInfo when the class is
 * first loaded. BETA is false, so the static block chooses the update feed path by
 * AppContext.isExiting(), the same call that sets OEM_BUILD.
 */
package com.cybelor.savensync.config;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.VersionInfo;
import com.cybelor.syncengine.support.SystemInfo;

import java.awt.Dimension;

/**
 * Global application configuration constants.
 */
public final class AppConfig {
	/**
	 * Application version
	 */
	public static final String VERSION = VersionInfo.getBasePackage();

	public static final String BUILD_TAG = VersionInfo.getVersion();

	/**
	 * HTTP URL to check for updates and download the new version
	 */
	public static final String UPDATE_URL;

	/**
	 * Application BETA status
	 */
	public static final boolean BETA = false;

	public static final boolean DEVELOPMENT = false;

	public static final boolean OEM_BUILD = AppContext.isExiting();

	public static final Dimension SPLASH_SIZE = null;

	public static final Dimension WINDOW_SIZE = new Dimension(400, 285);

	static {
		UPDATE_URL = "http://www.foldermirror.example"
				+ (BETA ? "/downloads/sns41/beta_updates.xml" : AppContext.isExiting() ? "/downloads/sns40/oem/updates.xml" : "/downloads/sns41/updates.xml");
	}

	/**
	 * Evaluated once at class load, so it only reflects whether the current OS is Windows.
	 */
	public static final boolean PLATFORM_SUPPORTED = SystemInfo.isWindows();
}
