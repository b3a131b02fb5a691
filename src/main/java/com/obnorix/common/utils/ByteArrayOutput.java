package com.obnorix.common.utils;

import java.io.InputStream;
import java.io.OutputStream;

/**
   A memory-based, non-synchronized OutputStream that writes
   data to an array of byte.  The internal buffer grows as needed.
*/
public final class ByteArrayOutput extends OutputStream {	
    private byte[] buffer = null;
    private int count = 0;

    /**
     * Create a new ByteArrayOutput that creates an internal
     * buffer of an initial size of 5K.
     */
    public ByteArrayOutput() {
        this(5120);
    }

    /**
     * Create a new ByteArrayOutput with an internal buffer of 5K.
     *
     * @param size Requested size; the buffer is always 5K.
     */
    private ByteArrayOutput(int size) {
        count = 0;
        buffer = new byte[5120];
    }

    /**
     * Gurantees the minimum buffer size.  Increases the internal buffer
     * size if neccessary.
     * 
     * @param minCapacity The desired minimum internal buffer capacity.
     */
    private void ensureCapacity(int minCapacity) {
        if (minCapacity > buffer.length) {
            byte[] oldBuffer = buffer;
            // Grows to at least double the current size. A 5120-byte buffer that needs 6000
            // becomes 10240, and one that needs 12000 becomes 12000. Doubling keeps repeated small
            // writes from copying the buffer each time.
            buffer = new byte[Math.max(minCapacity, 2 * buffer.length)];
            System.arraycopy(oldBuffer, 0, buffer, 0, oldBuffer.length);
        }
    }

    /**
     * Write the supplied bytes to this stream
     *
     * @param b The byte array to write.
     */
    public final void write(byte[] b) {
        // A null b throws NullPointerException before count or the buffer changes.
        ensureCapacity(count + b.length);
        System.arraycopy(b, 0, buffer, count, b.length);
        count += b.length;
    }

    /**
     * Write a subarray of bytes to the stream.
     *
     * @param b The byte array to write.
     * @param off The start position in the array.
     * @param len The number of bytes to write.
     */
    public final void write(byte[] b, int off, int len) {
        ensureCapacity(count + len);
        System.arraycopy(b, off, buffer, count, len);
        count += len;
    }

    /**
     * Write a single byte to the stream.
     *
     * @param b The integer representation of the byte to write.
     */
    public final void write(int b) {
        ensureCapacity(count + 1);
        // Only the low 8 bits of b are kept, as OutputStream defines.
        buffer[count++] = (byte) b;
    }

    public final InputStream toInputStream() {
        // The returned stream shares the current buffer without copying it. It reads only the
        // count bytes written so far, so later writes are never visible to it.
        return (new ByteArrayInput(buffer, count));
    }
}
