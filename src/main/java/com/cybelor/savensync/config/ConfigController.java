package com.cybelor.savensync.config;

import com.obnorix.common.config.VersionedConfiguration;

/**
 * Controller (Model View Controller pattern) interface for configuration objects.
 * Configuration view components implement this interface.
 */
public interface ConfigController {
  
    /**
     * Sets this pane/tab either enabled/disabled for user changes
     * 
     * @param enabled  boolean enabled state
     */
    public void setEnabled(boolean enabled);
    
    /**
     * Gets the configuration name for saving, etc.
     * 
     * @return  The controller's name
     */
    public String getName();
  
    /**
     * Sets the name of the configuration for saving, etc.
     * 
     * @param name  The controller's name
     */
    public void setName(String name);
        
    /**
     * Sets the view's configuration
     * 
     * @param config  The configuration settings
     */
    public void setConfig(VersionedConfiguration config);
    
    /**
     * Loads the configuration from the specified file
     * 
     * @param config  The configuration settings
     * @param name    The file path to load from
     *  
     * @return  The loaded configuration
     */
    public VersionedConfiguration load(VersionedConfiguration config, String name);
    
    /**
     * Saves the view's configuration
     */
    public void save();
    
    /**
     * Saves the view's configuration
     * 
     * @param name  The file path to save to
     */
    public void saveTo(String name);  
}
