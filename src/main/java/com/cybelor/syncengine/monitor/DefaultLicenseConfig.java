package com.cybelor.syncengine.monitor;

import com.cybelor.syncengine.domain.Project;

/**
 * The engine's own JobMonitor: it grants none of the licensed extras
 * (multithreading, open file manager, real-time) and adds no checks of its own.
 */
public class DefaultLicenseConfig implements JobMonitor {

	public boolean isMultithreadingLicensed() {
		return false;
	}

	public boolean isOpenFileManagerLicensed() {
		return false;
	}

	public boolean isRealTimeLicensed() {
		return false;
	}

	public int getCode() {
		return 0;
	}

	public String checkConflicts(Project project) {
		return "";
	}

	public void refresh() {
	}
}
