package com.cybelor.savensync.config;

import com.obnorix.common.config.VersionedConfiguration;
import com.obnorix.common.exception.ResourceException;
import com.obnorix.common.utils.ExceptionUtils;
import com.cybelor.savensync.AppContext;
import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Loads and saves a project configuration as XML using XStream.
 */
public class ProjectFileStore implements ConfigController {
    private static final Log log = LogFactory.getLog(ProjectFileStore.class.getName());

    private VersionedConfiguration project = null;
    private boolean loaded = false;
    private String projectPath = null;
    /**
     * The XStream instance belongs to this store, so aliases and omitted fields registered below
     * apply to both load and save.
     */
    private XStream xstream = new XStream();

    {
        // the project's own types may be read back
        xstream.allowTypesByWildcard(new String[] {"com.cybelor.**"});
    }

    /**
     * @param b True if the project has already been loaded
     */
    @Override
    public final void setLoaded(boolean b) {
        loaded = b;
    }

    /**
     * @return The path to the project file
     */
    @Override
    public final String getFileName() {
        return projectPath;
    }

    /**
     * @param str The path to the project file
     */
    @Override
    public final void setFileName(String str) {
        projectPath = str;
    }

    /**
     * Set the project to the specified versioned configuration
     *
     * @param ap The versioned configuration to load with this project
     */
    @Override
    public final void setConfiguration(VersionedConfiguration ap) {
        project = ap;
        // Stamps the stored version with the bean's current application properties version, so the
        // next save writes that version.
        if (project != null) {
            project.setVersion(ap.getApplicationPropertiesVersion());
        }
    }

    /**
     * Load the configuration from the specified file store path
     *
     * @param bean         The configuration bean of the expected type
     * @param savePath     The path to save or load the project
     * @return The loaded project
     */
    @Override
    public final VersionedConfiguration load(VersionedConfiguration bean, String savePath) throws ResourceException {
        return loadProjectFile(bean, savePath, false, false);
    }

    /**
     * Load a project file from the given path.
     *
     * @param bean The configuration bean of the expected type
     * @param savePath       The location to load
     * @param createIfNone   Create the project if no project is found at the passed in location
     * @param loadAsInternal Unused
     * @return The loaded project
     */
    private VersionedConfiguration loadProjectFile(VersionedConfiguration bean, String savePath, boolean createIfNone, boolean loadAsInternal) throws ResourceException {
        // don't allow loading more than once
        if (loaded) {
            // A store loads only once; setLoaded(false) is needed before loading again.
            throw new ResourceException(AppContext.getMessages().getMessage("project.error.alreadyloaded", "Project"));
        }

        // don't allow null paths
        if (savePath == null) {
            throw new ResourceException(AppContext.getMessages().getMessage("project.error.open.nullpath", "Project"));
        }

        // don't alow null config beans
        if (bean == null) {
            throw new ResourceException(AppContext.getMessages().getMessage("project.error.open.nullbean", "Project"));
        }

        FileInputStream fis = null;
        try {
            // get an input stream from the path specified by the file
            File pfile = new File(savePath);
            // The absolute path is kept before the existence check, so a later save() targets it
            // even if this load fails.
            projectPath = pfile.getAbsolutePath();

            // if file doesn't exist, either fail or create it from the bean we passed in
            if (!pfile.exists()) {
                // load() passes false, so through load() a missing file is reported as an error.
                if (!createIfNone) {
                    throw new ResourceException(AppContext.getMessages().getMessage("project.error.unabletoopen", "Project", projectPath));
                } else {
                    log.info(AppContext.getMessages().getMessage("project.dne", "Project", projectPath) + " " + AppContext.getMessages().getMessage("project.createnewwithdefaults", "Project"));
                    // The configuration must be set first, because saveAs rejects a null project.
                    setConfiguration(bean);
                    save();
                }
            } else {
                if (log.isDebugEnabled()) {
                    log.debug(AppContext.getMessages().getMessage("project.loading", "Project", projectPath));
                }
                fis = new FileInputStream(pfile);

                // now read in the config data to the xstream bean, cast to
                // config bean

                VersionedConfiguration ap = (VersionedConfiguration) xstream.fromXML(fis);
                // The parsed object must be an instance of the bean's class or a subclass of it.
                if (!bean.getClass().isInstance(ap)) {
                    throw new ResourceException(AppContext.getMessages().getMessage("project.error.classmismatch", "Project", projectPath));
                }

                // On a version mismatch, setConfiguration restamps the version and the file is
                // rewritten at once. A null version in the file throws here and ends up wrapped
                // below.
                if (!ap.getVersion().equals(bean.getApplicationPropertiesVersion())) {
                    log.info(AppContext.getMessages().getMessage("project.version.upgrading", "Project", ap.getVersion(), bean.getApplicationPropertiesVersion()));
                    this.setConfiguration(ap);
                    this.save();
                } else {
                    this.setConfiguration(ap);
                }
            }
            // and say we've loaded it once!
            this.setLoaded(true);

            return project;
        } catch (Throwable t) {
            t.printStackTrace();
            log.debug(AppContext.getMessages().getMessage("project.error.loading", "Project", savePath));
            // Every failure is rewrapped here, including the ResourceExceptions thrown above.
            // Callers therefore see the original as the cause.
            throw new ResourceException(t);
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                log.error(ExceptionUtils.stackTraceToString(e));
            }
        }
    }

    /**
     * Write config data to the filesystem
     */
    @Override
    public final void save() throws ResourceException {
        saveAs(projectPath);
    }

    /**
     * Save a project to the filestore
     *
     * @param savePath The path to save this project
     */
    @Override
    public final synchronized void saveAs(String savePath) throws ResourceException {
        // Synchronized so concurrent saves on one store do not interleave; save() also comes
        // through here.
        if (savePath == null) {
            throw new ResourceException(AppContext.getMessages().getMessage("project.error.save.nullpath", "Project"));
        }
        VersionedConfiguration item = project;
        if (item == null) {
            throw new ResourceException(AppContext.getMessages().getMessage("project.error.save.nullbean", "Project"));
        }

        // get an output stream from the path specified by the file
        // open the file and write it
        FileOutputStream fos = null;
        try {
            File pfile = new File(savePath);
            // Opening the stream truncates the existing file, so the file is rewritten in full on
            // each save.
            fos = new FileOutputStream(pfile.getAbsolutePath());
            xstream.toXML(item, fos);
        } catch (Throwable t) {
            log.fatal("Error saving configuration file: " + t.getMessage(), t);
            throw new ResourceException(t.getMessage(), t);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                log.error(ExceptionUtils.stackTraceToString(e));
            }
        }
    }

    /**
     * Register a class alias with the XStream instance
     *
     * @param alias The alias
     * @param type  The class
     */
    public final void registerAlias(String alias, Class type) {
        xstream.alias(alias, type);
    }

    /**
     * Omit a field from the XStream instance
     *
     * @param definedIn The class
     * @param fieldName The fieldname
     */
    public final void omitField(Class definedIn, String fieldName) {
        xstream.omitField(definedIn, fieldName);
    }
}
