package com.obnorix.common.utils;

import java.io.InputStream;

/**
   A memory-based, non-synchronized InputStream that reads data
   from an array of bytes.
 */
public final class ByteArrayInput extends InputStream {
    private byte[] data = null;
	private int limit = 0;
	private int position = 0;

	/**
	 * Create a new ByteArrayInput that reads from a subrange ("0" to
	 * limit - 1) of an array of bytes.
	 *
	 * @param buf the buffer to read from
	 * @param limit the size of the subrange
	 */
	public ByteArrayInput(byte[] buf, int limit) {
        // The array is used as given, not copied. Only indexes 0 to limit - 1 are ever read.
        data = buf;
        this.limit = limit;
    }

	/**
	 * Returns the number of bytes that can be read from this
	 * input stream without blocking.
	 */
	public final int available() {
		return  limit - position;
	}

	/**
	 * Read a single byte from the stream.
	 */
	public final int read() {
		if (position < limit) {
			// The mask yields 0..255, so a byte such as -1 is not confused with the -1 that marks
			// end of stream.
			return  data[position++] & 0xff;
		} else {
			return  -1;
		}
	}

	/**
	 * Read a subarray of bytes from the stream.
	 */
	public final int read(byte[] buf, int offset, int len) {
		if (position >= limit) {
			return  -1;
		}

		// Clamps len to the bytes left. With limit 10, position 7 and len 5, three bytes are
		// copied.
		if (position + len > limit) {
			len = limit - position;
		}

		System.arraycopy(data, position, buf, offset, len);
		position += len;
		return  len;
	}

	/**
	 * Skip the specified number of bytes in the stream.
	 */
	public final long skip(long n) {
		// Clamps n to the bytes left. A negative n returns 0 and leaves position unchanged.
		if (position + n > limit) {
			n = limit - position;
		}

		if (n < 0) {
			return  0;
		}

		position += n;
		return  n;
	}
}
