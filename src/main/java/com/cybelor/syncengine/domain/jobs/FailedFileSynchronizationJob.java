/*
 * Wraps a copy of a job that failed during a scan or in realtime mode, adding retry counters and a
 * due time so it can wait in a java.util.concurrent.DelayQueue. updateDelay sets the due time
 * retryTime milliseconds ahead, getDelay reports how much of it remains, and compareTo orders jobs
 * by that due time.
 */
package com.cybelor.syncengine.domain.jobs;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

public class FailedFileSynchronizationJob extends FileSynchronizationJob implements Delayed {

    private int retryCount = 0;
    private boolean retryConnectionsEnabled;
    private int maxRetryCount;
    private int retryTime;
    private boolean rtEnabled = false; //realtime
    private boolean failedForScan;
    private boolean failedForRT;
    /**
     * Absolute due time in epoch milliseconds; it stays 0 until updateDelay runs, so a new
     * instance is due at once.
     */
    private long delay;

    public FailedFileSynchronizationJob(){
        super();
    }

    /**
     * Copies each setting through the parent's setters, which store references, so the target and
     * schedule lists, exclusion settings and status object are shared with the given job. If any
     * step throws, the trace is printed and the object stays partly filled.
     */
    public FailedFileSynchronizationJob(FileSynchronizationJob job, boolean failedForScan, boolean failedForRT){
        super();

        try{
            setFileSynchronizationJobID(job.getFileSynchronizationJobID());
            setFileSynchronizationJobName(job.getFileSynchronizationJobName());
            setSourcePath(job.getSourcePath());
            setTargetPaths(job.getTargetPaths());
            setScheduleList(job.getScheduleList());
            setFileSynchronizationMode(job.getFileSynchronizationMode());
            setJobExecutionStatus(job.getJobExecutionStatus());
            setAutomaticNameCreation(job.isAutomaticNameCreation());
            setIncludeSubfolders(job.isIncludeSubfolders());
            setJobEnabled(job.isJobEnabled());
            setExclusionSettings(job.getExclusionSettings());
            // Copies the parent's transient realtime flag; the separate rtEnabled field is not set
            // here and stays false.
            setRealtimeEnabled(job.isRealtimeEnabled());
            this.failedForScan = failedForScan;
            this.failedForRT = failedForRT;

        } catch(Exception e){
            e.printStackTrace();
        }

    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isRetryConnectionsEnabled() {
        return retryConnectionsEnabled;
    }

    public void setRetryConnectionsEnabled(boolean retryConnectionsEnabled) {
        this.retryConnectionsEnabled = retryConnectionsEnabled;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public final void incrementRetryCount(){
        // Nothing here checks the count against maxRetryCount.
        this.retryCount++;
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public void setMaxRetryCount(int retryCount) {
        this.maxRetryCount = retryCount;
    }

    public int getRetryTime() {
        return retryTime;
    }

    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }

    public boolean isRtEnabled(){

        return rtEnabled;

    }

    public void setRtEnabled(boolean enabled){

        this.rtEnabled = enabled;

    }

    @Override
    public long getDelay(TimeUnit unit)
    {
        // Gives the time left, negative once overdue; convert truncates, so 1500 ms remaining in
        // SECONDS gives 1.
        return unit.convert(delay - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    public final void updateDelay()
    {
        // Treats retryTime as milliseconds; call this before each enqueue, because getDelay and
        // compareTo read the stored value.
        this.delay = System.currentTimeMillis() + retryTime;
    }

    public boolean isFailedForScan() {
        return failedForScan;
    }

    public boolean isFailedForRT() {
        return failedForRT;
    }

    @Override
    public int compareTo(Delayed o) {

        // Assumes the other Delayed is also this class; any other type throws ClassCastException.
        FailedFileSynchronizationJob that = (FailedFileSynchronizationJob)o;

        int returnMe = 0;
        if(this.delay < that.delay)
        {
            returnMe = -1;
        }
        if(this.delay > that.delay)
        {
            returnMe = 1;
        }

        return returnMe;

    }

}
