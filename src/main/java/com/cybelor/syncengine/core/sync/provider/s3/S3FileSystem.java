package com.cybelor.syncengine.core.sync.provider.s3;

import java.util.Collection;

import org.apache.commons.vfs.FileName;
import org.apache.commons.vfs.FileObject;
import org.apache.commons.vfs.FileSystemOptions;
import org.apache.commons.vfs.provider.AbstractFileSystem;
import org.apache.commons.vfs.provider.GenericFileName;
import org.jets3t.service.S3Service;

/**
 * An Amazon S3 bucket seen as a file system: the bucket is the host name of the root,
 * and each file or folder is the object whose key is its path.
 */
public class S3FileSystem extends AbstractFileSystem {

	private final S3Service service;
	private final Collection capabilities;

	public S3FileSystem(FileName rootName, S3Service service, FileSystemOptions opts, Collection capabilities) {
		super(rootName, null, opts);
		this.service = service;
		this.capabilities = capabilities;
	}

	public S3Service getS3Service() {
		return service;
	}

	final String getBucketName() {
		return ((GenericFileName) getRootName()).getHostName();
	}

	protected FileObject createFile(FileName name) {
		return new S3FileObject(name, this);
	}

	protected void addCapabilities(Collection caps) {
		caps.addAll(capabilities);
	}
}
