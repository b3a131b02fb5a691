// Stand-in for commons-vfs 1.0's SMB provider (not in the released 1.0 jar): smb://server/share/path over jcifs 1.3.17.
package org.apache.commons.vfs.provider.smb;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import jcifs.smb.NtlmPasswordAuthentication;

import org.apache.commons.vfs.Capability;
import org.apache.commons.vfs.FileName;
import org.apache.commons.vfs.FileSystem;
import org.apache.commons.vfs.FileSystemException;
import org.apache.commons.vfs.FileSystemOptions;
import org.apache.commons.vfs.UserAuthenticationData;
import org.apache.commons.vfs.provider.AbstractOriginatingFileProvider;
import org.apache.commons.vfs.provider.HostFileNameParser;
import org.apache.commons.vfs.util.UserAuthenticatorUtils;

public class SmbFileProvider extends AbstractOriginatingFileProvider {

	static final Collection CAPABILITIES = Collections.unmodifiableCollection(Arrays.asList(new Capability[] {
			Capability.GET_TYPE, Capability.LIST_CHILDREN, Capability.READ_CONTENT, Capability.WRITE_CONTENT,
			Capability.APPEND_CONTENT, Capability.CREATE, Capability.DELETE, Capability.RENAME,
			Capability.GET_LAST_MODIFIED, Capability.SET_LAST_MODIFIED_FILE, Capability.SET_LAST_MODIFIED_FOLDER,
			Capability.URI }));

	private static final UserAuthenticationData.Type[] AUTH_TYPES = new UserAuthenticationData.Type[] {
			UserAuthenticationData.DOMAIN, UserAuthenticationData.USERNAME, UserAuthenticationData.PASSWORD };

	public SmbFileProvider() {
		// This stub parses with a plain host parser on port 445, so the share stays in the path.
		// Commons-vfs's SMB provider uses its SMB name parser, which defaults to port 139 and puts
		// the share in the root name.
		setFileNameParser(new HostFileNameParser(445));
	}

	/** One file system for each server and set of credentials; the share is the first folder of the path. */
	protected FileSystem doCreateFileSystem(FileName rootName, FileSystemOptions opts) throws FileSystemException {
		NtlmPasswordAuthentication auth = null;
		UserAuthenticationData data = UserAuthenticatorUtils.authenticate(opts, AUTH_TYPES);
		if (data != null) {
			auth = new NtlmPasswordAuthentication(
					UserAuthenticatorUtils.toString(data.getData(UserAuthenticationData.DOMAIN)),
					UserAuthenticatorUtils.toString(data.getData(UserAuthenticationData.USERNAME)),
					UserAuthenticatorUtils.toString(data.getData(UserAuthenticationData.PASSWORD)));
			UserAuthenticatorUtils.cleanup(data);
		}
		return new SmbFileSystem(rootName, opts, auth);
	}

	public Collection getCapabilities() {
		return CAPABILITIES;
	}
}
