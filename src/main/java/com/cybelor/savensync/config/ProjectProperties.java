/*
 * Holds the root of a project file, the Project and the file-format version, through plain getters
 * and setters; the format version the application reports is a fixed value, separate from the
 * stored one.
 */
package com.cybelor.savensync.config;

import com.obnorix.common.config.VersionedConfiguration;
import com.cybelor.syncengine.domain.Project;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * The root of a project file (.sns): the project and the version of the file format.
 */
public class ProjectProperties implements VersionedConfiguration {

    /**
     * Starts at the same value the application reports, so a new instance claims the current
     * format until setVersion replaces it.
     */
    private String version = "4.0";
    private Project project = null;

    public ProjectProperties() {
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public void setVersion(String inVersion) {
        this.version = inVersion;
    }

    @Override
    public String getApplicationPropertiesVersion() {
        return "4.0";
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project inProject) {
        this.project = inProject;
    }

    @Override
    public String toString() {
        // Reflection lists every field, so the output includes the project's own toString.
        return ToStringBuilder.reflectionToString(this);
    }
}
