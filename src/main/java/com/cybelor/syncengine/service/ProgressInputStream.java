/*
 * Wraps an input stream, counts the bytes its reads return, and pushes progress for a named job,
 * file and location to a StatusManager. Each successful read goes through advanceProgress. That
 * method sends either a summary update or a per-file detail update, depending on summaryOnly. It
 * may also flush the manager once the count reaches the expected total. close sends one last
 * report before closing the wrapped stream, and getWrappedInputStream exposes that stream through
 * the JetS3t InputStreamWrapper interface.
 */
package com.cybelor.syncengine.service;

import com.cybelor.syncengine.StatusManager;
import com.cybelor.syncengine.SyncUtils;

import java.io.IOException;
import java.io.InputStream;

import org.jets3t.service.io.InputStreamWrapper;

public final class ProgressInputStream extends InputStream implements InputStreamWrapper {
	private InputStream wrapped = null;
	private StatusManager statusManager = null;
	/**
	 * Minimum gap in bytes between reports; the public constructor always sets it to 1024.
	 */
	private long chunkSize = 1024L;
	private long bytesDone = 0L;
    /**
     * Byte count at the last detail report; advanceProgress measures the gap from this value.
     */
    private long lastReportedBytes = 0L;

	private String jobName = null;
	private String fileName = null;

	private String location = null;
	private long totalSize = 0L;
    private boolean summaryOnly = false;
	private boolean closed = false;

	/**
	 * A null source stream is rejected with a localized message naming the job, while a null
	 * StatusManager is accepted and turns reporting off.
	 */
	private ProgressInputStream(String jobName, String fileName, String location, long totalSize, InputStream wrapped, StatusManager statusManager, long chunkSize, boolean summaryOnly) {
		if (wrapped == null) {
			throw new IllegalArgumentException(SyncUtils.getMessages().getMessage("service.miscerror.inputstreamcannotbenull", jobName));
		} else {
			this.wrapped = wrapped;
			this.statusManager = statusManager;
			this.chunkSize = chunkSize;
			this.jobName = jobName;
			this.fileName = fileName;
			this.location = location;
			this.totalSize = totalSize;
            this.summaryOnly = summaryOnly;
		}
	}

	public ProgressInputStream(String jobName, String fileName, String location, long totalSize, InputStream wrapped, StatusManager statusManager, boolean summaryOnly) {
		this(jobName, fileName, location, totalSize, wrapped, statusManager, 1024L, summaryOnly);
	}

	// reports progress once more than chunkSize bytes were read since the last report
	private void advanceProgress(long newBytesRead) {
		this.bytesDone += newBytesRead;
        long deltaBytes = this.bytesDone - this.lastReportedBytes;
		// A negative gap also triggers a report. Example in detail mode with chunkSize 1024 and
		// 512-byte reads: after two reads the gap is 1024, which is not greater than the
		// threshold. The third read therefore reports at 1536 and moves the baseline to 1536.
		if (this.statusManager != null && (deltaBytes > this.chunkSize || deltaBytes < 0L)) {
			if (this.summaryOnly) {
				this.statusManager.updateProgress(this.jobName, this.location, this.totalSize, this.bytesDone);
			} else {
				this.statusManager.updateProgressDetail(this.jobName, this.fileName, this.location, this.totalSize, this.bytesDone);
                this.lastReportedBytes = this.bytesDone;
			}
            // The flush happens only when a report was sent on this same read and the running
            // count equals totalSize exactly.
            if (this.bytesDone == this.totalSize && SyncUtils.isFlushOnCompleteEnabled()) {
                this.statusManager.flush();
            }
		}
	}

	@Override
	public final int read() throws IOException {
		int nextByte = this.wrapped.read();
		// End of stream (-1) adds nothing to the count.
		if (nextByte != -1) {
			this.advanceProgress(1L);
		}
		return nextByte;
	}

	@Override
	public final int read(byte[] buffer, int offset, int count) throws IOException {
		int bytesRead = this.wrapped.read(buffer, offset, count);
		if (bytesRead != -1) {
			this.advanceProgress(bytesRead);
		}
		return bytesRead;
	}

	@Override
	public final int available() throws IOException {
		return this.wrapped.available();
	}

	@Override
	public final void close() throws IOException {
		// Reports regardless of the chunk threshold, so the final count reaches the manager even
		// when the last reads stayed under it.
		if (this.statusManager != null) {
			if (this.summaryOnly) {
				this.statusManager.updateProgress(this.jobName, this.location, this.totalSize, this.bytesDone);
			} else {
				this.statusManager.updateProgressDetail(this.jobName, this.fileName, this.location, this.totalSize, this.bytesDone);
	            this.lastReportedBytes = this.bytesDone;
			}
		}
		if (this.wrapped != null) {
			this.wrapped.close();
		}
	}

	public final InputStream getWrappedInputStream() {
		return this.wrapped;
	}
}
