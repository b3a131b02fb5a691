/*
 * Commons VFS file object over one S3 key in the bucket named by its file system, with jets3t
 * calls for each operation. doGetType fetches the object's details into the details field, which
 * doGetContentSize and doGetLastModifiedTime read later, and doDetach clears it; so the type must
 * be resolved before size or date. Listing pages through keys and common prefixes under this path,
 * and folder creation writes an empty marker object.
 */
package com.cybelor.syncengine.core.sync.provider.s3;

import java.io.InputStream;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.vfs.FileName;
import org.apache.commons.vfs.FileType;
import org.apache.commons.vfs.provider.AbstractFileObject;
import org.apache.commons.vfs.provider.UriParser;
import org.jets3t.service.S3ObjectsChunk;
import org.jets3t.service.S3ServiceException;
import org.jets3t.service.model.S3Bucket;
import org.jets3t.service.model.S3Object;
import org.jets3t.service.utils.ServiceUtils;

/**
 * A file or folder of an S3 bucket. A folder is an empty object of type
 * application/x-directory, or the common prefix of the keys below it.
 */
class S3FileObject extends AbstractFileObject {

	private static final String DIRECTORY_TYPE = "application/x-directory";

	private final S3FileSystem s3fs;
	/**
	 * Set by doGetType when the key exists and cleared by doDetach; it stays null for the root and
	 * for folders known only as a prefix.
	 */
	private S3Object details;

	S3FileObject(FileName name, S3FileSystem fs) {
		super(name, fs);
		this.s3fs = fs;
	}

	private String getKey() {
		return getName().getPath();
	}

	private boolean isRoot() {
		return getName().getDepth() == 0;
	}

	protected void doDetach() {
		details = null;
	}

	protected FileType doGetType() throws Exception {
		if (isRoot()) {
			return FileType.FOLDER;
		}
		try {
			details = s3fs.getS3Service().getObjectDetails(new S3Bucket(s3fs.getBucketName()), getKey());
			return DIRECTORY_TYPE.equals(details.getContentType()) ? FileType.FOLDER : FileType.FILE;
		} catch (S3ServiceException ex) {
			// Only a not-found answer falls through to the prefix probe; any other error is
			// rethrown.
			if (ex.getResponseCode() != 404) {
				throw ex;
			}
		}
		// A single key below key/ proves a folder without a marker object: key /a/b.txt makes /a a
		// folder.
		S3ObjectsChunk below = s3fs.getS3Service().listObjectsChunked(s3fs.getBucketName(), getKey() + "/", null, 1L, null);
		return below.getObjects().length > 0 ? FileType.FOLDER : FileType.IMAGINARY;
	}

	protected String[] doListChildren() throws Exception {
		String prefix = isRoot() ? "/" : getKey() + "/";
		// The set drops a name seen both as a marker key and as a common prefix, and keeps the
		// order in which names came.
		Set names = new LinkedHashSet();
		String priorLastKey = null;
		do {
			// With "/" as delimiter only direct children come back as keys, deeper ones are
			// grouped into common prefixes, and pages of up to 1000 continue from priorLastKey.
			S3ObjectsChunk chunk = s3fs.getS3Service().listObjectsChunked(s3fs.getBucketName(), prefix, "/", 1000L, priorLastKey);
			S3Object[] objects = chunk.getObjects();
			for (int i = 0; i < objects.length; i++) {
				// Skips a key equal to the prefix itself, which would give an empty name.
				if (objects[i].getKey().length() > prefix.length()) {
					names.add(objects[i].getKey().substring(prefix.length()));
				}
			}
			String[] prefixes = chunk.getCommonPrefixes();
			for (int i = 0; prefixes != null && i < prefixes.length; i++) {
				// Strips the parent prefix and the trailing slash: prefix /docs/ and common prefix
				// /docs/img/ give img.
				names.add(prefixes[i].substring(prefix.length(), prefixes[i].length() - 1));
			}
			priorLastKey = chunk.getPriorLastKey();
		} while (priorLastKey != null);
		// Child names are URI-encoded, as VFS expects them.
		return UriParser.encode((String[]) names.toArray(new String[names.size()]));
	}

	protected long doGetContentSize() {
		// Reads the details that doGetType cached.
		return details.getContentLength();
	}

	/**
	 * The original file date kept in the metadata at upload, else the date of the upload.
	 */
	protected long doGetLastModifiedTime() throws Exception {
		// When an upload stored the file's original date as ISO 8601 metadata, that date wins over
		// S3's own upload time.
		Object original = details.getMetadata("jets3t-original-file-date-iso8601");
		if (original != null) {
			return ServiceUtils.parseIso8601Date(original.toString()).getTime();
		}
		return details.getLastModifiedDate().getTime();
	}

	protected InputStream doGetInputStream() throws Exception {
		return s3fs.getS3Service().getObject(new S3Bucket(s3fs.getBucketName()), getKey()).getDataInputStream();
	}

	protected void doCreateFolder() throws Exception {
		// The marker sits at the key itself, with no trailing slash, and its content type makes
		// doGetType read it back as FOLDER.
		S3Object folder = new S3Object(getKey());
		folder.setContentType(DIRECTORY_TYPE);
		s3fs.getS3Service().putObject(s3fs.getBucketName(), folder);
	}

	protected void doDelete() throws Exception {
		s3fs.getS3Service().deleteObject(s3fs.getBucketName(), getKey());
	}
}
