package com.cybelor.savensync.config;

import com.cybelor.syncengine.domain.Project;

public interface ProjectCallback {

    public void onFinished();

    public void onProjectLoaded(Project project, boolean projectOpened,
                                boolean eraseProjectOnError, String projectFile);
}
