/*
 * Turns a VFSPathConfig into the URI string and FileSystemOptions that Commons VFS resolveFile
 * calls take, as PathValidator uses them. The constructor does all the work once, and the two
 * getters only return its results.
 */
package com.cybelor.syncengine.sync;

import com.obnorix.common.utils.CollectionUtils;
import com.cybelor.syncengine.core.sync.provider.s3.S3ConfigHelper;
import com.cybelor.syncengine.domain.VFSPathConfig;
import com.cybelor.syncengine.domain.VFSPathHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.vfs.FileSystemException;
import org.apache.commons.vfs.FileSystemOptions;
import org.apache.commons.vfs.auth.StaticUserAuthenticator;

public class VfsOptionsBuilder {

  
    private String uri = "";
    private StaticUserAuthenticator authenticator = null;
    private FileSystemOptions options = null;
    
    private static final Log log = LogFactory.getLog(VfsOptionsBuilder.class.getName());

    
    public VfsOptionsBuilder(VFSPathConfig _vfsPath) {

        // SMB share changes are made on the value returned by CollectionUtils.copy, not on
        // _vfsPath. The share path is normalized from the original's destination directory.
        VFSPathConfig vfsPath =
                (VFSPathConfig) CollectionUtils.copy(_vfsPath);

        if (vfsPath.isSmbNetworkShare()) {
            vfsPath.setProtocol("smb");
            vfsPath.setDestinationDirectory(
                    VFSPathHelper.normalizeSharePath(
                    _vfsPath.getDestinationDirectory()));
        }


        this.uri = vfsPath.getVFSUri();

        // A URI not starting with s3 gets plain options. When both username and password are
        // non-empty, it also gets a StaticUserAuthenticator built with the domain.
        if (!this.uri.startsWith("s3")) {


            options = new FileSystemOptions();

            String domain = vfsPath.getDomain();

            String username = vfsPath.getUsername();

            String password = vfsPath.getPlaintextPassword();



            if (!"".equals(username) && !"".equals(password)) {
                this.authenticator =
                        new StaticUserAuthenticator(domain,
                        username, password);

                try {

                            org.apache.commons.vfs.impl.DefaultFileSystemConfigBuilder.
                            getInstance().setUserAuthenticator(
                            options, this.authenticator);

                } catch (FileSystemException ex) {

                   // If the authenticator cannot be set, the error is logged and the options are
                   // kept without it.
                   log.error(ex);

                }

            }
        } else {

          // For s3 URIs, the username and password are stored as the access key and secret key
          // instead of an authenticator.
          options = new FileSystemOptions();

          String username = vfsPath.getUsername();

          String password = vfsPath.getPlaintextPassword();

          S3ConfigHelper.getInstance().setAccessKey(options, username);
          S3ConfigHelper.getInstance().setSecretKey(options, password);


        }

        // FTP passive mode is added on top of the options built above, so an ftp URI keeps its
        // authenticator as well.
        if (this.uri.startsWith("ftp")) {

            if (options==null)
                options = new FileSystemOptions();

            if (log.isDebugEnabled())
                log.debug("FTPPassiveMode=" + vfsPath.isFtpPassiveMode());


            org.apache.commons.vfs.provider.ftp.FtpFileSystemConfigBuilder.
                    getInstance().setPassiveMode(options, vfsPath.isFtpPassiveMode());
        }





    }

    public final String getUri() {
        return this.uri;
    }

    public final FileSystemOptions getOptions() {
        return options;
    }
}
