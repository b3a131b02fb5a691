/*
 * Reports three licensed flags and an int code, returns conflict text for a Project, and can be
 * refreshed.
 */
package com.cybelor.syncengine.monitor;

import com.cybelor.syncengine.domain.Project;

public interface JobMonitor {

    public boolean isMultithreadingLicensed();

    public boolean isOpenFileManagerLicensed();

    public boolean isRealTimeLicensed();

    public int getCode();

    public String checkConflicts(Project project);

    public void refresh();
}
