// Stand-in for commons-vfs 1.0's SMB provider (not in the released 1.0 jar): the file system of one server, over jcifs.
package org.apache.commons.vfs.provider.smb;

import java.util.Collection;

import jcifs.smb.NtlmPasswordAuthentication;

import org.apache.commons.vfs.FileName;
import org.apache.commons.vfs.FileObject;
import org.apache.commons.vfs.FileSystemOptions;
import org.apache.commons.vfs.provider.AbstractFileSystem;

class SmbFileSystem extends AbstractFileSystem {

	final NtlmPasswordAuthentication auth;

	SmbFileSystem(FileName rootName, FileSystemOptions opts, NtlmPasswordAuthentication auth) {
		super(rootName, null, opts);
		this.auth = auth;
	}

	protected FileObject createFile(FileName name) {
		return new SmbFileObject(name, this);
	}

	protected void addCapabilities(Collection caps) {
		caps.addAll(SmbFileProvider.CAPABILITIES);
	}
}
