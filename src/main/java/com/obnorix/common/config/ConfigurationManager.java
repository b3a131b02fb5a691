/*
 * Contract for loading a VersionedConfiguration from a named file, holding it in memory, reporting
 * whether it is loaded, and saving it back.
 */
package com.obnorix.common.config;

import com.obnorix.common.exception.ResourceException;

public interface ConfigurationManager
{
    boolean isLoaded();

    String getConfigFilePath();

    VersionedConfiguration getConfig();

    void setConfig(VersionedConfiguration config);

    VersionedConfiguration load(VersionedConfiguration defaultConfig, String filename,boolean createIfNotExist,boolean retry) throws ResourceException;

    void save() throws ResourceException;
}
