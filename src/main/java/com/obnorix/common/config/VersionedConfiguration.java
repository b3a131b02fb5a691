package com.obnorix.common.config;

import java.io.Serializable;

/**
 * This interface describes a versioned configuration object used by ConfigurationManager implementations.
 */
public interface VersionedConfiguration extends Serializable
{
    /**
     * Returns the version of the configuration data.
     * @return The version of the configuration data.
     */
    String getVersion();

    /**
     * Sets the version of the configuration data.
     * @param version The version of the configuration data.
     */
    void setVersion(String version);

    /**
     * Returns the application version of the configuration data.
     * @return The application version of the configuration data.
     */
    String getApplicationPropertiesVersion();
}
