/*
 * Keeps one VersionedConfiguration in memory and stores it in a file as UTF-8 XML through a
 * per-instance XStream. load reads the file, or saves the default when the file is missing and
 * createIfNotExist is set, checks that the result fits the default's class, and stores it through
 * setConfig. setConfig stamps the application version, and a version mismatch also triggers save.
 * save writes to the absolute path that load records, so load must run before save. With retry
 * set, a failed load deletes the file and calls load once more with retry off.
 */
package com.obnorix.common.config;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.awt.Dimension;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.obnorix.common.exception.ResourceException;
import com.obnorix.common.utils.ExceptionUtils;

/**
 * This is a feathered implementation of an XML configuration file manager
 * backed by the Java XStream implementation.
 */
public class XmlConfigurationManager implements ConfigurationManager
{
    private final static Log log = LogFactory.getLog(XmlConfigurationManager.class.getName());

    /**
     * Null until load or setConfig assigns it; save refuses to run while it is null.
     */
    private VersionedConfiguration config             = null;

    /**
     * Set only at the end of a successful load and never cleared here, so a second load on the
     * same instance always throws.
     */
    private boolean                loaded              = false;

    /**
     * Recorded by load before the file is checked, so it stays set even when that load fails.
     */
    private String                 configFilePath      = null;

    /**
     * Aliases from registerAlias and the Dimension converter apply to both reading and writing.
     */
    private XStream                xstream             = new XStream();

    {
        // XStream loads only the types it is allowed: the application's own, and sizes kept as width/height
        xstream.allowTypesByWildcard(new String[] {"com.cybelor.**"});
        xstream.registerConverter(new DimensionConverter());
    }

    /**
     * Writes a java.awt.Dimension as its width and height (its fields are closed to reflection).
     */
    private static final class DimensionConverter implements Converter
    {
        /**
         * An exact class match, so subclasses of Dimension fall back to XStream's default
         * handling.
         */
        public boolean canConvert(Class type)
        {
            return Dimension.class.equals(type);
        }

        public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context)
        {
            Dimension size = (Dimension) source;
            writer.addAttribute("width", String.valueOf(size.width));
            writer.addAttribute("height", String.valueOf(size.height));
        }

        public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context)
        {
            // A missing attribute reaches Integer.parseInt as null and throws; width="640"
            // height="480" yields Dimension(640, 480).
            return new Dimension(Integer.parseInt(reader.getAttribute("width")), Integer.parseInt(reader.getAttribute("height")));
        }
    }

    public final boolean isLoaded()
    {
        return this.loaded;
    }

    public final String getConfigFilePath()
    {
        return configFilePath;
    }

    public final VersionedConfiguration getConfig()
    {
        return config;
    }

    public final void setConfig(VersionedConfiguration config)
    {
        this.config = config;
        if(null != config)
        {
            // The stored version is overwritten with the application version, so a config read as
            // "1" with application version "2" is held and saved as "2".
            config.setVersion(config.getApplicationPropertiesVersion());
        }
    }

    public final VersionedConfiguration load(VersionedConfiguration defaultConfig, String filename,boolean createIfNotExist,boolean retry) throws ResourceException
    {
        // Checked before the arguments, so even a valid call on an already loaded instance fails
        // here.
        if(loaded) throw new ResourceException("ApplicationProperties have already been loaded.  You must perform a reload");
        if(filename == null) throw new ResourceException("Error loading configuration file.  Filename was null.");
        if(defaultConfig == null) throw new ResourceException("Error loading configuration file.  ApplicationPropertiesBean object was null.");

        InputStreamReader isr = null;
        try
        {
            File configFile = new File(filename);
            this.configFilePath = configFile.getAbsolutePath();
            log.debug("Loading Application Configuration file: " + this.configFilePath);

            if (!configFile.exists())
            {
                if (!createIfNotExist)
                {
                    throw new ResourceException("Unable to open configuation file: '" + this.configFilePath + "' in path.");
                }
                //If the configuration file does not exist, then just save the default properties
                log.info("Application Configuration file: " +
                         this.configFilePath +
                         " does not exist.  Creating new configuration file with defaults.");
                // The default object itself becomes the config, and setConfig changes its version
                // in place.
                this.setConfig(defaultConfig);
                save();
            }
            else
            {
                isr = new InputStreamReader(new FileInputStream(configFile), "UTF-8");
                // Unknown or disallowed types make XStream throw here, which the Throwable handler
                // treats like any other load failure.
                VersionedConfiguration temp = (VersionedConfiguration)xstream.fromXML(isr);
                // isInstance also accepts subclasses of the default's class.
                if (!defaultConfig.getClass().isInstance(temp))
                {
                    throw new ResourceException("Error loading configuration file.  Incompatible properties file: Class Mismatch.");
                }

                //if the version in the new properties object doesn't match the old version, update the old version to match and save.
                if (!temp.getVersion().equals(defaultConfig.getApplicationPropertiesVersion()))
                {
                    // A null stored version makes the comparison throw NullPointerException, which
                    // is handled as a load failure; otherwise setConfig stamps the new version
                    // before save rewrites the file.
                    log.info("Upgrading Application Properties configuration version from Version #" + temp.getVersion() + " to version #" + defaultConfig.getApplicationPropertiesVersion());
                    this.setConfig(temp);
                    this.save();
                }
                else
                {
                    this.setConfig(temp);
                }



            }
            // Reached only when no exception was thrown, on both the created-default path and the
            // read path.
            this.loaded = true;
        }
        catch (Throwable te)
        {
            // This also catches the ResourceExceptions thrown above; for example, a missing file
            // with createIfNotExist false and retry true finds nothing to delete, and the inner
            // load throws again.
            if(!retry)
            {
                log.fatal("Error loading configuration file: " + te.getMessage());
                throw new ResourceException(te);
            }
            else
            {
                try
                {
                    //Close the failed stream before trying to delete the file
                    if(isr != null) isr.close();
                    File deleteFile = new File(filename);
                    if(deleteFile.exists())
                    {
                        log.info("DELETING EXISTING CONFIGURATION FILE: " + filename);
                        deleteFile.delete();
                    }
                    log.info("RE-CREATING EXISTING CONFIGURATION FILE: " + filename);
                    // Passing retry as false caps the recursion at one retry, and the result of
                    // the inner call is returned directly.
                    return load(defaultConfig,filename,createIfNotExist,false);
                }
                catch(Throwable t2)
                {
                    // The log shows the first failure's message, while the thrown exception wraps
                    // the retry's failure.
                    log.fatal("Error loading configuration file: " + te.getMessage());
                    throw new ResourceException(t2);
                }
            }
        }
        finally
        {
            try
            {
                // Runs on every path; close errors are logged and not rethrown, so they never mask
                // the result.
                if(isr != null) isr.close();
            }
            catch (IOException ioe)
            {
                log.error(ExceptionUtils.stackTraceToString(ioe));
            }
        }
        // On the created path this is the default object passed in.
        return this.config;
    }

    public final void save() throws ResourceException
    {
        saveToFile(this.configFilePath);
    }

    /**
     * Synchronized on the instance, so concurrent saves write the file one at a time.
     */
    synchronized private void saveToFile(String filename) throws ResourceException
    {
        if(filename == null) throw new ResourceException("Error saving configuration file. Configuration file name is null.");
        if (config == null) throw new ResourceException("Error saving configuration file.  No default properties found.");


        OutputStreamWriter osw = null;
        try
        {
            File file = new File(filename);
            // Opening the stream truncates any existing file before XStream writes.
            osw = new OutputStreamWriter(new FileOutputStream(file.getAbsolutePath()), "UTF-8");
            xstream.toXML(config, osw);
        }
        catch (Throwable te)
        {
            log.fatal("Error saving configuration file: " + te.getMessage(),te);
            // Keeps the cause's message as this exception's message.
            throw new ResourceException(te.getMessage(),te);
        }
        finally
        {
            try
            {
                if (osw != null) osw.close();
            }
            catch (IOException ioe)
            {
                log.error(ExceptionUtils.stackTraceToString(ioe));
            }
        }
    }

    public final void registerAlias(String alias, Class clazz)
    {
        // Call this before load so that files using the alias can be read, since the alias also
        // renames elements on write.
        xstream.alias(alias,clazz);
    }

}
