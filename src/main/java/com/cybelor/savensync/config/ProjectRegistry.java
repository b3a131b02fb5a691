/*
 * Acts as the single shared controller for project files. It hands loading, saving and file-name
 * handling to a ProjectFileStore, and tracks the project name plus unmodified and saved flags
 * itself. When the store is created, the project domain classes are registered on it under short
 * alias names, and one field of JobExecutionStatus is marked as omitted. After each successful
 * save or saveAs, the file name is pushed onto the recent-projects list in the application
 * properties. reset throws the store away and builds a fresh one. Most stateful methods
 * synchronize on the instance, so the flags and the store change together.
 */
package com.cybelor.savensync.config;

import com.obnorix.common.config.VersionedConfiguration;
import com.obnorix.common.exception.ResourceException;
import com.cybelor.savensync.AppContext;
import com.cybelor.syncengine.domain.Project;
import com.cybelor.syncengine.domain.Schedule;
import com.cybelor.syncengine.domain.VFSPathConfig;
import com.cybelor.syncengine.domain.jobs.ExclusionSettings;
import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;
import com.cybelor.syncengine.domain.jobs.JobExecutionStatus;

import org.apache.commons.logging.LogFactory;

public class ProjectRegistry implements ConfigController {
    /**
     * Built once, eagerly, in the static block below, and handed out by getInstance.
     */
    private static final ProjectRegistry INSTANCE;

    private ConfigController delegate = null;
    private String projectName = "";
    private boolean unmodified = false;
    private boolean saved = false;

    static {
        LogFactory.getLog(ProjectRegistry.class.getName());
        INSTANCE = new ProjectRegistry();
    }

    public static ProjectRegistry getInstance() {
        return INSTANCE;
    }

    private ProjectRegistry() {
        registerTypes();
    }

    /**
     * Builds a new store and registers the aliases and the omitted field before any load or save
     * can use it. reset depends on this to get a fully set-up replacement.
     */
    private void registerTypes() {
        ProjectFileStore fs = new ProjectFileStore();

        delegate = fs;

        fs.registerAlias("ProjectProperties", ProjectProperties.class);
        fs.registerAlias("Project", Project.class);
        fs.registerAlias("FileSynchronizationJob", FileSynchronizationJob.class);
        fs.registerAlias("Schedule", Schedule.class);
        fs.registerAlias("ExclusionSettings", ExclusionSettings.class);
        fs.registerAlias("VFSPathConfig", VFSPathConfig.class);
        fs.omitField(JobExecutionStatus.class, "jobExecutionStatus");
        fs.omitField(JobExecutionStatus.class, "JobExecutionStatus");
    }

    @Override
    public final void setConfiguration(VersionedConfiguration config) {
        delegate.setConfiguration(config);
    }

    @Override
    public final String getFileName() {
        if (delegate.getFileName() == null) {
            return null;
        } else {
            return delegate.getFileName();
        }
    }

    @Override
    public final void setFileName(String fileName) {
        // A null name is ignored. A non-null name is passed to the store and also sets the saved
        // flag.
        if (fileName != null) {
            delegate.setFileName(fileName);
            markSaved(true);
        }
    }

    @Override
    public synchronized final VersionedConfiguration load(VersionedConfiguration baseConfig, String fileName) throws ResourceException {
        // The store's loaded flag is cleared first, so each load starts without whatever flag an
        // earlier load left behind.
        delegate.setLoaded(false);
        return delegate.load(baseConfig, fileName);
    }

    @Override
    public synchronized final void save() throws ResourceException {
        // The flag and the recent list are updated only if the store's save returns normally. A
        // ResourceException leaves both as they were.
        delegate.save();
        this.unmodified = true;
        // Update the recently used list with this project path
        AppContext.getApplicationProperties().addRecentProjectPath(getFileName());
    }

    @Override
    public synchronized final void saveAs(String fileName) throws ResourceException {
        // The store writes to the new name and then takes it as its current file name. The project
        // name becomes that full file name.
        delegate.saveAs(fileName);
        delegate.setFileName(fileName);
        this.projectName = fileName;
        this.unmodified = true;
        this.saved = true;

        // Update the recently used list with this project path
        AppContext.getApplicationProperties().addRecentProjectPath(getFileName());
    }

    /**
     * Dropping the old store also drops the file name and configuration it held. The fresh store
     * from registerTypes starts empty.
     */
    public synchronized final void reset() {
        this.projectName = "";
        this.delegate = null;
        registerTypes();
        this.unmodified = false;
        this.saved = false;
    }

    public synchronized final void markModified() {
        this.unmodified = false;
    }

    public synchronized final boolean isUnmodified() {
        return unmodified;
    }

    public synchronized final void markUnmodified(boolean unmodified) {
        this.unmodified = true;
    }

    public synchronized final String getProjectName() {
        return projectName;
    }

    public synchronized final void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public synchronized final boolean isSaved() {
        return this.saved;
    }

    public synchronized final void markSaved(boolean saved) {
        this.saved = true;
    }

    @Override
    public synchronized final void setLoaded(boolean loaded) {
        delegate.setLoaded(loaded);
    }

}
