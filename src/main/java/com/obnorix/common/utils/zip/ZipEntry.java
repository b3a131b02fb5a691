package com.obnorix.common.utils.zip;

/**
 * A ZIP entry that also knows where its data starts in the archive.
 */
public class ZipEntry extends java.util.zip.ZipEntry {

	private long offset;

	public ZipEntry(String name) {
		super(name);
	}

	public long getOffset() {
		return offset;
	}

	public void setOffset(long offset) {
		this.offset = offset;
	}
}
