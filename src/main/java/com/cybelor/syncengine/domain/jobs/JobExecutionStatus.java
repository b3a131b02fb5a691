/*
 * Records the progress and outcome of one job run: file and folder counters, bytes moved, start
 * and end times, messages, the last exception and a status text. Setting the end time is what
 * marks the run completed. reset clears completion, times, messages and exception, but keeps the
 * counters, byte total, status text and last-run info. Throughput is derived from the byte total
 * over whole elapsed seconds.
 */
package com.cybelor.syncengine.domain.jobs;

import com.obnorix.common.domain.DomainObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.logging.LogFactory;

public class JobExecutionStatus extends DomainObject
{

    private String associatedJobID = "";
    private boolean jobCompleted = false;

    /** The total number of bytes transferred*/
    private long totalTransferred = -1;

    /** Files checked during sync */
    private int filesChecked = 0;


    /** Files added during sync */
    private int filesAdded = 0;

    /** Files updated during sync */
    private int filesUpdated = 0;

    /** Files deleted during sync */
    private int filesDeleted = 0;
    /** Folders checked during sync */
    private int foldersChecked = 0;

    /** Folders created during sync */
    private int foldersCreated = 0;
    /** Folders deleted during sync */
    private int foldersDeleted = 0;

    /**
     * Separate count from the single stored exception, and not cleared by reset.
     */
    private int exceptionsFound = 0;

    private Date startTime = null;
    private Date endTime = null;
    private String lastRunInfo = null;
    private List jobMessages = new ArrayList();
    private Throwable exception = null;

    /**
     * reset does not restore this text.
     */
    private String currentStatus = "Not Running";

    static
    {
        LogFactory.getLog(JobExecutionStatus.class);
    }

    public JobExecutionStatus()
    {
        super();
        List fileUpdates = new ArrayList();
        List fileExceptions = new ArrayList();

    }

    public String getAssociatedJobID()
    {
        return associatedJobID;
    }

    public void setAssociatedJobID(String associatedJobID)
    {
        this.associatedJobID = associatedJobID;
    }

    public boolean isJobCompleted()
    {
        return jobCompleted;
    }

    public int getExceptionsFound()
    {
        return exceptionsFound;
    }

    public void setExceptionsFound(int exceptionsFound)
    {
        this.exceptionsFound = exceptionsFound;
    }


    public void setLastRunInfo(String lastRunInfo)
    {
        this.lastRunInfo = lastRunInfo;
    }

    public String getLastRunInfo()
    {
        return lastRunInfo;
    }

    public long getTotalTransferred()
    {
        return totalTransferred;
    }

    public void setTotalTransferred(long totalTransferred)
    {
        this.totalTransferred = totalTransferred;
    }


    public int getMessageCount()
    {
        // Throws NullPointerException if setJobMessages was given null.
        return jobMessages.size();
    }

    public int getFilesChecked()
    {
        return filesChecked;
    }
    public void setFilesChecked(int filesChecked)
    {
        this.filesChecked = filesChecked;
    }
    public int getFilesAdded()
    {
        return filesAdded;
    }

    public void setFilesAdded(int filesAdded)
    {
        this.filesAdded = filesAdded;
    }
    public int getFilesUpdated()
    {
        return filesUpdated;
    }

    public void setFilesUpdated(int filesUpdated)
    {
        this.filesUpdated = filesUpdated;
    }

    public int getFilesDeleted()
    {
        return filesDeleted;
    }

    public void setFilesDeleted(int filesDeleted)
    {
        this.filesDeleted = filesDeleted;
    }

    public int getFoldersChecked()
    {
        return foldersChecked;
    }
    public void setFoldersChecked(int foldersChecked)
    {
        this.foldersChecked = foldersChecked;
    }
    public int getFoldersCreated()
    {
        return foldersCreated;
    }

    public void setFoldersCreated(int foldersCreated)
    {
        this.foldersCreated = foldersCreated;
    }
    public int getFoldersDeleted()
    {
        return foldersDeleted;
    }
    public void setFoldersDeleted(int foldersDeleted)
    {
        this.foldersDeleted = foldersDeleted;
    }
    public Date getStartTime()
    {
        return startTime;
    }

    public void setStartTime(Date startTime)
    {
        this.startTime = startTime;
    }

    public Date getEndTime()
    {
        return endTime;
    }

    public void setEndTime(Date endTime)
    {
        this.endTime = endTime;
        // Completion is derived only here: a non-null end time marks the run completed, and null
        // clears that mark.
        this.jobCompleted = endTime != null;
    }
    public Throwable getException()
    {
        return exception;
    }

    public void setException(Throwable exceptionThrown)
    {
        this.exception = exceptionThrown;
    }
    public List getJobMessages()
    {
        return jobMessages;
    }

    public void setJobMessages(List messages)
    {
        this.jobMessages = messages;
    }

    //other methods
    public final void reset()
    {
        this.jobCompleted = false;
        this.startTime = null;
        this.endTime = null;
        // Replaces the list instead of clearing it, so a list obtained earlier from getJobMessages
        // keeps the old messages.
        this.jobMessages = new ArrayList();
        this.exception = null;
    }

    public String getCurrentStatus()
    {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus)
    {
        this.currentStatus = currentStatus;
    }


    public long getElapsedTimeInMillis()
    {
        long returnMe = -1;
        if (startTime != null && endTime != null)
        {
            // Returns milliseconds, and the result is negative if the end time comes before the
            // start.
            returnMe = (endTime.getTime() - startTime.getTime());
        }
        return returnMe;
    }

    public double getBytesPerSecond()
    {
        double returnMe = -1.0d;
        if (startTime != null && endTime != null)
        {
            // whole seconds elapsed
            double elapsedSeconds = this.getElapsedTimeInMillis() / 1000l;
            // The division by 1000 is long division before widening, so 2500 ms becomes 2 s and
            // 3,000,000 bytes gives 1,500,000; runs under one second give 0 and return -1. An
            // unset byte total of -1 gives a negative rate.
            if (elapsedSeconds == 0)
              returnMe = -1.0;
            else
              returnMe = this.totalTransferred / elapsedSeconds;
        }

        return returnMe;
    }

    public String getBytesPerSecondStr()
    {
        String returnMe = "-1 B/s";
        if (startTime != null && endTime != null)

        {
            // Uses the default locale and prints 1 to 2 fraction digits, so 1500000 prints as
            // "1,500,000.0 B/s" in a US locale and -1 prints "-1.0 B/s", unlike "-1 B/s" when
            // either time is missing.
            NumberFormat nf = NumberFormat.getNumberInstance();
            nf.setMaximumFractionDigits(2);
            nf.setMinimumFractionDigits(1);
            returnMe = nf.format(this.getBytesPerSecond()) + " B/s";
        }
        return returnMe;
    }

    /**
     * Overrided toString method
     * @return a String object representation of this status
     */
    @Override
    public String toString()
    {
        return ToStringBuilder.reflectionToString(this);
    }


}
