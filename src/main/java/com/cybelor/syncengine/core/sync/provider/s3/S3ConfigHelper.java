/*
 * Singleton config builder that keeps S3 credentials in a Commons VFS FileSystemOptions under the
 * names accessKey and secretKey. Each setter and getter goes through the inherited setParam and
 * getParam, and getConfigClass files these values under S3FileSystem.
 */
package com.cybelor.syncengine.core.sync.provider.s3;

import org.apache.commons.vfs.FileSystemConfigBuilder;
import org.apache.commons.vfs.FileSystemOptions;

/**
 * Keeps the Amazon S3 access key and secret key in the file system options.
 */
public final class S3ConfigHelper extends FileSystemConfigBuilder {

	private static final S3ConfigHelper instance = new S3ConfigHelper();

	private S3ConfigHelper() {
	}

	public static S3ConfigHelper getInstance() {
		return instance;
	}

	public void setAccessKey(FileSystemOptions opts, String accessKey) {
		setParam(opts, "accessKey", accessKey);
	}

	public String getAccessKey(FileSystemOptions opts) {
		return (String) getParam(opts, "accessKey");
	}

	public void setSecretKey(FileSystemOptions opts, String secretKey) {
		setParam(opts, "secretKey", secretKey);
	}

	public String getSecretKey(FileSystemOptions opts) {
		return (String) getParam(opts, "secretKey");
	}

	/**
	 * The inherited setParam and getParam keep these values under S3FileSystem's class, apart from
	 * other providers' options.
	 */
	protected Class getConfigClass() {
		return S3FileSystem.class;
	}
}
