package com.cybelor.savensync.config;

import java.io.File;
import java.util.Locale;
import java.util.MissingResourceException;

import com.obnorix.common.config.MessageResources;
import com.obnorix.common.config.XmlConfigurationManager;
import com.obnorix.common.config.ConfigurationManager;
import com.obnorix.common.config.VersionedConfiguration;
import com.obnorix.common.exception.ResourceException;
import org.apache.commons.lang.StringUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A class that manages writing or reading the Save-N-Sync.cfg file to or from 
 * application memory. This class is a wrapper for com.obnorix.common.config.XmlConfigurationManager.
 */
public class AppConfig2 implements ConfigurationManager { 

    /**
     * Logger keyed by this class name; load failures are reported here.
     */
    private static final Log log = LogFactory.getLog(AppConfig2.class.getName());

    /**
	 * the singleton instance of the configuration manager
	 */
	private static final AppConfig2 instance = new AppConfig2();
	
    /**
	 * The delegate which actually does the work
	 */
	private ConfigurationManager delegate = null;
    
	/**
	 * Accessor for the message resources for the specified locale
	 */
	private MessageResources localeMessages = null;	
    
    
	/**
	 * Private Constructor.
	 */
	private AppConfig2() {
		super();

		// create the config manager and configure it for our needs
		XmlConfigurationManager manager = new XmlConfigurationManager();
		delegate = manager;
		// Registers the alias under which ApplicationProperties is read and written. It must be in
		// place before any load or save, so the singleton's constructor does it.
		manager.registerAlias( "ApplicationProperties", ApplicationProperties.class );
	}
	
	
	/**
	 * Accessor - Gets this singleton.
	 * 
	 * @return The instance of this singleton class
	 */
	public static AppConfig2 getInstance() {
		// The instance is created eagerly at class initialisation, so every caller shares one
		// delegate and its alias registration.
		return AppConfig2.instance;
	}	
			
	
    /**
     * Loads the configuration
     */
    public final boolean load( ) {
    	boolean loaded = false;
        try {
            // The relative file name resolves against the process working directory. The flags
            // mean: create a new configuration if none exists, and do not throw on a load error
            // (see the four-argument load).
            delegate.load( new ApplicationProperties(), "Save-N-Sync.cfg", true, false );
     
            // The locale is set only after a successful first load. The retry path leaves the
            // messages unset, so getMessages later falls back to the default locale.
            setLocale( getProperties().getDefaultLanguage() );
            loaded = true;
        }
        // delete the saved file and try one more time if there is an error loading
        catch ( ResourceException e ) {
        	log.fatal( "Error loading configuration file [Save-N-Sync.cfg].", e );
        	
        	// This is the same relative name passed to load, so it points at the file that just
        	// failed.
        	File currentFile = new File( "Save-N-Sync.cfg" );
        	// With no file on disk there is nothing to retry, and load returns false.
        	if( currentFile.exists() ) {
        		currentFile.delete();
        		
        		log.warn( "Previous configuration file [Save-N-Sync.cfg] was corrupt and has been deleted." );

        		try {
		            // This is the only retry. A second failure is logged and load returns false.
		            delegate.load( new ApplicationProperties(), "Save-N-Sync.cfg", true, false );
		            loaded = true;
        		}
        		catch ( ResourceException e2 ) {
        			log.error( e2 );
        		}
        	}
        }
        catch ( MissingResourceException e ) {
            log.error( e );
        }
        
        // return load status
        return loaded;
    }
    
    /**
     * Accessor for the application properties root configuration node
     * 
     * @return the application properties
     */
    public final ApplicationProperties getProperties() {
    	// The cast relies on the root being the ApplicationProperties passed to load. Passing any
    	// other VersionedConfiguration to setConfig makes this throw ClassCastException.
    	return (ApplicationProperties)delegate.getConfig();
    }
    
    /**
     * @return the ApplicationProperties object.
     */
    @Override
    public final VersionedConfiguration getConfig() {
        return delegate.getConfig();
    }

    /**
     * Sets the ApplicationProperties object
     * 
     * @param config the properties object to set
     */
    @Override
    public final void setConfig( VersionedConfiguration config ) {
    	delegate.setConfig( config );
    }

    
    /**
     * Returns whether or not the configuration has been loaded. This should be
     * checked before calling this object's load method.
     * 
     * @return true if the configuration has been loaded for this object, false otherwise
     */
    @Override
    public final boolean isLoaded() {
        return delegate.isLoaded();
    }

    
    /**
     * Accessor for the default configuration file path
     * 
     * @return the configuration file path
     */
    @Override
    public final String getConfigFilePath() {
        return delegate.getConfigFilePath();
    }
	
    
    /**
     * Loads the configuration.
     * 
     * @param config		the configuration object to load into
     * @param fileName		the fully qualified path of the configuration file to load
     * @param create		true to create a new configuration object is one does not exist
     * @param throwOnLoad	true to throw an exception on a load error
     * @return the loaded configuration
     */
    @Override
    public final synchronized VersionedConfiguration load( VersionedConfiguration config, String fileName, boolean create, boolean throwOnLoad ) throws ResourceException {
        // Synchronized on the singleton, so this load and save never overlap. The no-argument load
        // and the accessors are not synchronized.
        return delegate.load( config, fileName, create, throwOnLoad );
    }

    
    /**
     * Saves this configuration object information to the default configuration file.
     * 
     * @throws ResourceException if an error occurs during the saving of the configuration
     */
    @Override
    public final synchronized void save( ) throws ResourceException {
    	delegate.save();
    }
    
    
    /**
     * Accessor for the message resources for the current locale.
     * 
     * @return	The message resources. If no locale has been set, the locale is set to the default
     * 		<code>Locale</code> and the resources for the default locale is returned
     */
    public final MessageResources getMessages() {
    	// default the locale if it is not already set
    	if( localeMessages == null )
    		setLocale( "" );
    	
    	return localeMessages;
    }
    
    
    /**
     * Sets the locale for this application context to the specified language and 
     * load the messages object.
     * 
     * @param language	The two letter ISO-639 code for the locale for which to set or a blank
     * 	string for the default locale.
     */
    private void setLocale( String language ) {
    	// A blank language selects the default locale.
    	Locale locale = null;
		
		// if no locale is specified, use the default
		if ( StringUtils.isEmpty(language)  )
			locale = Locale.getDefault();
		else
			locale = new Locale(language);
				
		// create the message resources object for the specified locale
		localeMessages = new MessageResources("locales/messages", language);    	
    }
    
}
