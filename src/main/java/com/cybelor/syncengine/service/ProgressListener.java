/*
 * Callback contract a synchronization run uses to publish status: job start, per-item results,
 * file counters, percentage, byte-level transfer progress, a final summary and an error count. It
 * also carries controls to begin, pause, resume and stop, flush output, and query cancellation and
 * the current status text.
 */
package com.cybelor.syncengine.service;

public interface ProgressListener {
    void startJob(String jobName, String message);
    void reportItemStatus(String itemName, int status, boolean success);
    void setTotalFiles(int count);
    void setFilesDeleted(int count);
    void setFilesCopied(int count);
    void setFilesSkipped(int count);
    void setFilesOverwritten(int count);
    void setProgressPercent(int percent);
    void reportSummary(boolean success, int fileCount, long byteCount);
    void setErrorCount(int count);
    void reportTransfer(String jobName, String fileName, String location, long totalSize, long bytesDone);
    void reportFileDone(String jobName, String fileName, String source, String destination);
    void reportBytes(String jobName, String location, long totalSize, long bytesDone);
    void reportMessage(String message);
    void setTotalBytes(long totalBytes);
    void setCounts(int done, int total);
    void begin();
    void pause();
    void resume();
    void stop();
    void flush();
    boolean isCancelled();
    String getStatusText();
}
