/*
 * Wraps another input stream and lets callers read or skip at most a fixed number of bytes from
 * it, after which reads return -1 as at end of stream. One counter holds how much is left, and
 * every read and skip lowers it. Mark and reset pass straight to the wrapped stream and do not
 * restore that counter.
 */
package com.obnorix.common.utils.zip;

import java.io.IOException;
import java.io.InputStream;

public final class BoundedInputStream extends InputStream {
	
	private InputStream in = null;
	/**
	 * Bytes still allowed; starts at maxSize.
	 */
	private long remaining = 0;
	
	public BoundedInputStream(final InputStream in, final long maxSize) {
		this.in = in;
		remaining = maxSize;
	}

	/**
	 * Reports the smaller of the wrapped count and remaining; 100 available with 30 remaining
	 * gives 30.
	 */
	public final int available() throws IOException {
		return (int)(in.available() > remaining ? 
				remaining 
				: 
				in.available());
	}	
	
	public final void close() throws IOException {
		if (in != null) {
			in.close();
			in = null;
		}
	}	
	
	public final void mark(final int readlimit) {
		in.mark(readlimit);
	}		
	
	public final boolean markSupported() {
		return in.markSupported();
	}	
	
	public final int read() throws IOException {
		int value = -1;
		if (remaining > 0) {
			value = in.read();
			remaining--;
		}
		return value;
	}	
	
	public final int read(final byte[] b) throws IOException {
		int bytesRead = -1;
		if (remaining > 0) {
			// Caps the request at remaining; a 4096-byte buffer with 10 remaining asks for 10. The
			// int cast holds since the result never exceeds b.length.
			final long l = b.length > remaining ? 
					remaining 
					: 
					b.length;
			bytesRead = in.read(b, 0, (int)l);
			remaining = remaining -  bytesRead;
		}
		return bytesRead;
	}	
	
	public final int read(final byte[] b, final int off, final int len) throws IOException {
		int bytesRead = -1;
		if (remaining > 0) {
			final long l = len > remaining ? 
					remaining 
					: 
					len;
			bytesRead = in.read(b, off, (int)l);
			remaining = remaining -  bytesRead;
		}
		return bytesRead;
	}	
		
	public final void reset() throws IOException {
		in.reset();
	}
	

	public final long skip(long n) throws IOException {
		long skippedBytes = 0;
		// Clamps n so skipping never passes the bound.
		if (n > remaining) {
			n = remaining;
		}
		skippedBytes = in.skip(n);		
		remaining -= skippedBytes;
		return skippedBytes;
	}		

}
