package com.cybelor.syncengine.monitor;

import com.cybelor.syncengine.domain.Project;

public interface JobMonitor {

    public boolean isRunning();

    public boolean isPaused();

    public boolean isCancelled();

    public int getCode();

    public String describe(Project project);

    public void close();
}
