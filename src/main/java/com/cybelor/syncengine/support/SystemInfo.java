/*
 * Static helpers that report operating system and user facts from commons-lang SystemUtils, either
 * as single values and OS checks or as one localized text report.
 */
package com.cybelor.syncengine.support;

import org.apache.commons.lang.SystemUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.cybelor.syncengine.SyncUtils;

public class SystemInfo {
	private static Log log = LogFactory.getLog(SystemInfo.class.getName());

	/**
	 * Builds eight lines of the form "label: value\n", each label fetched from
	 * SyncUtils.getMessages() by a service.sysinfo key. The lines cover architecture, OS name and
	 * version, user name, home folder, language, country and time zone.
	 */
	public static String getSystemInfo() {
		StringBuilder sb = new StringBuilder();

		sb.append(SyncUtils.getMessages().getMessage("service.sysinfo.architecture")).append(": ").append(SystemUtils.OS_ARCH).append('\n');
		sb.append(SyncUtils.getMessages().getMessage("service.sysinfo.osname")).append(": ").append(SystemUtils.OS_NAME).append('\n');
		sb.append(SyncUtils.getMessages().getMessage("service.sysinfo.osversion")).append(": ").append(SystemUtils.OS_VERSION).append('\n');
		sb.append(SyncUtils.getMessages().getMessage("service.sysinfo.user")).append(": ").append(SystemUtils.USER_NAME).append('\n');
		sb.append(SyncUtils.getMessages().getMessage("service.sysinfo.userhome")).append(": ").append(SystemUtils.USER_HOME).append('\n');
		sb.append(SyncUtils.getMessages().getMessage("service.sysinfo.userlanguage")).append(": ").append(SystemUtils.USER_LANGUAGE).append(
				'\n');
		sb.append(SyncUtils.getMessages().getMessage("service.sysinfo.usercountry")).append(": ").append(SystemUtils.USER_COUNTRY).append(
				'\n');
		sb.append(SyncUtils.getMessages().getMessage("service.sysinfo.usertimezone")).append(": ").append(SystemUtils.USER_TIMEZONE).append(
				'\n');

		return sb.toString();

	}

	public static String getUserHome() {
		return SystemUtils.USER_HOME;
	}

	public static boolean isWindowsVista() {
		return SystemUtils.IS_OS_WINDOWS_VISTA;
	}

	/**
	 * AesCrypto, PathVariables and WindowsRegistry branch on this check.
	 */
	public static boolean isWindows() {
		return SystemUtils.IS_OS_WINDOWS;
	}

	public static boolean isLinux() {
		return SystemUtils.IS_OS_LINUX;
	}

	public static boolean isMac() {
		return SystemUtils.IS_OS_MAC;
	}

}
