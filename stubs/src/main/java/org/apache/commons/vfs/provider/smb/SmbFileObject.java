// Stand-in for commons-vfs 1.0's SMB provider (not in the released 1.0 jar): a file or folder on a share, as a jcifs SmbFile.
package org.apache.commons.vfs.provider.smb;

import java.io.InputStream;
import java.io.OutputStream;

import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileOutputStream;

import org.apache.commons.vfs.FileName;
import org.apache.commons.vfs.FileObject;
import org.apache.commons.vfs.FileType;
import org.apache.commons.vfs.provider.AbstractFileObject;
import org.apache.commons.vfs.provider.GenericFileName;
import org.apache.commons.vfs.provider.UriParser;

class SmbFileObject extends AbstractFileObject {

	private final SmbFileSystem smbfs;
	private SmbFile file;

	SmbFileObject(FileName name, SmbFileSystem fs) {
		super(name, fs);
		this.smbfs = fs;
	}

	/** jcifs wants folders, the server and the shares with a trailing slash. */
	private SmbFile toSmbFile(boolean folder) throws Exception {
		GenericFileName name = (GenericFileName) getName();
		StringBuffer url = new StringBuffer("smb://").append(name.getHostName());
		if (name.getPort() != -1 && name.getPort() != name.getDefaultPort()) {
			url.append(':').append(name.getPort());
		}
		url.append(name.getPathDecoded());
		if ((folder || name.getDepth() < 2) && url.charAt(url.length() - 1) != '/') {
			url.append('/');
		}
		return new SmbFile(url.toString(), smbfs.auth);
	}

	protected void doAttach() throws Exception {
		file = toSmbFile(false);
		if (file.exists() && file.isDirectory()) {
			file = toSmbFile(true);
		}
	}

	protected void doDetach() {
		file = null;
	}

	protected FileType doGetType() throws Exception {
		if (getName().getDepth() == 0) {
			return FileType.FOLDER;
		}
		if (!file.exists()) {
			return FileType.IMAGINARY;
		}
		return file.isDirectory() ? FileType.FOLDER : FileType.FILE;
	}

	protected String[] doListChildren() throws Exception {
		String[] names = file.list();
		for (int i = 0; i < names.length; i++) {
			if (names[i].endsWith("/")) {
				names[i] = names[i].substring(0, names[i].length() - 1);
			}
		}
		return UriParser.encode(names);
	}

	protected long doGetContentSize() throws Exception {
		return file.length();
	}

	protected long doGetLastModifiedTime() throws Exception {
		return file.lastModified();
	}

	protected void doSetLastModifiedTime(long modtime) throws Exception {
		file.setLastModified(modtime);
	}

	protected InputStream doGetInputStream() throws Exception {
		return file.getInputStream();
	}

	protected OutputStream doGetOutputStream(boolean append) throws Exception {
		return new SmbFileOutputStream(file, append);
	}

	protected void doCreateFolder() throws Exception {
		toSmbFile(true).mkdir();
	}

	protected void doDelete() throws Exception {
		file.delete();
	}

	protected void doRename(FileObject newfile) throws Exception {
		file.renameTo(((SmbFileObject) newfile).toSmbFile(getType() == FileType.FOLDER));
	}
}
