package com.cybelor.savensync.config;

import com.obnorix.common.config.VersionedConfiguration;
import com.obnorix.common.exception.ResourceException;

/**
 * Controller (Model View Controller pattern) interface for configuration objects.
 * Configuration view components implement this interface.
 */
public interface ConfigController {
  
    /**
     * Sets whether the configuration has been loaded (a loaded one is not loaded again)
     * 
     * @param loaded  boolean loaded state
     */
    public void setLoaded(boolean loaded);
    
    /**
     * Gets the configuration name for saving, etc.
     * 
     * @return  The controller's name
     */
    public String getFileName();
  
    /**
     * Sets the name of the configuration for saving, etc.
     * 
     * @param name  The controller's name
     */
    public void setFileName(String name);
        
    /**
     * Sets the view's configuration
     * 
     * @param config  The configuration settings
     */
    public void setConfiguration(VersionedConfiguration config);
    
    /**
     * Loads the configuration from the specified file
     * 
     * @param config  The configuration settings
     * @param name    The file path to load from
     *  
     * @return  The loaded configuration
     */
    public VersionedConfiguration load(VersionedConfiguration config, String name) throws ResourceException;
    
    /**
     * Saves the view's configuration
     */
    public void save() throws ResourceException;
    
    /**
     * Saves the view's configuration
     * 
     * @param name  The file path to save to
     */
    public void saveAs(String name) throws ResourceException;  
}
