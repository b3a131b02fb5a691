/*
 * Plugs an S3 store into Commons VFS. URIs are split by a host-style name parser. Each new root
 * gets an S3FileSystem, built on a jets3t REST client that signs requests with the access and
 * secret keys read from the file system options. The S3ConfigHelper singleton serves two roles: it
 * is the builder callers use to put the keys into the options, and it reads them back here. Every
 * file system reports one fixed capability set.
 */
package com.cybelor.syncengine.sync.vfs.provider.s3;

import com.cybelor.syncengine.core.sync.provider.s3.S3ConfigHelper;
import com.cybelor.syncengine.core.sync.provider.s3.S3FileSystem;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import org.apache.commons.vfs.Capability;
import org.apache.commons.vfs.FileName;
import org.apache.commons.vfs.FileSystem;
import org.apache.commons.vfs.FileSystemConfigBuilder;
import org.apache.commons.vfs.FileSystemException;
import org.apache.commons.vfs.FileSystemOptions;
import org.apache.commons.vfs.provider.AbstractOriginatingFileProvider;
import org.apache.commons.vfs.provider.HostFileNameParser;
import org.jets3t.service.S3ServiceException;
import org.jets3t.service.impl.rest.httpclient.RestS3Service;
import org.jets3t.service.security.AWSCredentials;

/**
 * Commons VFS provider for s3://bucket/path URIs, over the jets3t REST service;
 * the keys come from the file system options (S3ConfigHelper).
 */
public class S3FileProvider extends AbstractOriginatingFileProvider {

	/**
	 * The same unmodifiable set is handed to each S3FileSystem and returned by getCapabilities, so
	 * the two always agree. It leaves out WRITE_CONTENT, RENAME and the SET_LAST_MODIFIED kinds.
	 */
	private static final Collection capabilities = Collections.unmodifiableCollection(Arrays.asList(new Capability[] {
			Capability.GET_TYPE, Capability.LIST_CHILDREN, Capability.READ_CONTENT, Capability.GET_LAST_MODIFIED,
			Capability.CREATE, Capability.DELETE, Capability.URI }));

	public S3FileProvider() {
		// Port 443 is filled in whenever a URI names no port.
		setFileNameParser(new HostFileNameParser(443));
	}

	protected FileSystem doCreateFileSystem(FileName rootName, FileSystemOptions opts) throws FileSystemException {
		try {
			AWSCredentials credentials = new AWSCredentials(S3ConfigHelper.getInstance().getAccessKey(opts),
					S3ConfigHelper.getInstance().getSecretKey(opts));
			return new S3FileSystem(rootName, new RestS3Service(credentials), opts, capabilities);
		} catch (S3ServiceException ex) {
			// The checked jets3t exception from building the REST client is wrapped, so callers
			// only ever see VFS's exception type.
			throw new FileSystemException(ex);
		}
	}

	public FileSystemConfigBuilder getConfigBuilder() {
		return S3ConfigHelper.getInstance();
	}

	public Collection getCapabilities() {
		return capabilities;
	}
}
