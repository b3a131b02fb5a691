package com.cybelor.syncengine.domain;

import com.obnorix.common.domain.DomainObject;
import com.cybelor.syncengine.domain.jobs.ExclusionSettings;
import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.SystemUtils;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * The Project domain class. Designed to store all the necessary instructions
 * for running a sync operation.
 *
 *
 */
public class Project extends DomainObject
{

    private String projectID = "";
    private String projectName = "";
    private String projectNotes = "";
    /**
     * Defaults to the name of the operating system running when the project object is built, not
     * where it will later run.
     */
    private String osName = SystemUtils.OS_NAME;

    /**
     * @return the projectNotes
     */
    public String getProjectNotes()
    {
        return projectNotes;
    }

    /**
     * @param projectNotes the projectNotes to set
     */
    public void setProjectNotes( String projectNotes )
    {
        this.projectNotes = projectNotes;
    }

    /**
     * @return the os
     */
    public String getOsName()
    {
        return osName;
    }

    /**
     * @param os the os to set
     */
    public void setOsName( String os )
    {
        this.osName = os;
    }

    /**
     * Raw lists that the getters hand out as is, so callers that change a returned list change
     * this project.
     */
    private List fileSynchronizationJobs = new ArrayList();
    private List scheduleList = new ArrayList();

    /**
     * Whether the retry failed files option is on
     */
    private boolean retryFailedFilesEnabled = true;

    /**
     * How many times it will try to retry a failed file for failed files
     */
    private int retryFailedFilesCount = 3;

    /**
     * How long to wait before retrying a failed file
     */
    private int retryFailedFilesTimer = 5;

    /*
     * Whether the retry failed connections option is on
     */
    private boolean retryFailedConnectionsEnabled = true;

    /**
     * How many times it will try to retry a failed file for failed connections
     */
    private int retryFailedConnectionsCount = 3;

    /**
     * How long to wait before retrying a failed connection
     */
    private int retryFailedConnectionsTimer = 10;

    /**
     * Whether to open the File Manager
     */
    private boolean openFileManagerOption = false;

    /**
     * Timer for how long to keep the File Manager open.
     */
    private int openFileManagerTimer = 120;

    /**
     * The exclusion settings for each project
     */
    private ExclusionSettings exclusionSettings = new ExclusionSettings();

    /**
     * Whether XML reporting is enabled.
     */
    private boolean xmlReportingEnabled = true;

    /**
     * Default is read from SyncFileDefaults when the project is constructed; later changes to that
     * default do not reach existing projects.
     */
    private String xmlReportingPath = SyncFileDefaults.logDirectory;

    private int xmlReportingMaxSize = 30;

    private int xmlReportingMaxNum = 10;

    /**
     * Performance Mode
     */
    private int performanceMode = 0;

    /**
     * Time to wait in between file operations
     */
    private int threadDelay = 5;

    /**
     * Buffer Size for copy files
     */
    private int bufferSize = 64;

    /**
     * Use Multithreading
     */
    private boolean enableMultithreading = false;

    /**
     * Number of threads for the scanning of folders.
     */
    private int numScanThreads = 1;

    /**
     * Number of threads for the actual sync
     */
    private int numSyncThreads = 1;

    private boolean runAtShutdown = false;

    /**
     * @return the buffer size for copy operations
     */
    public int getBufferSize() {
        return bufferSize;
    }

    public void setBufferSize( int size ) {
        bufferSize = size;
    }

    public boolean isEnableMultithreading() {
        return enableMultithreading;
    }

    public void setEnableMultithreading( boolean enab ) {
        enableMultithreading = enab;
    }

    /**
     * @return the fileSynchronizationJobs
     */
    public List<FileSynchronizationJob> getFileSynchronizationJobs()
    {
        // Returns the live list, not a copy; adding through it behaves the same as
        // addFileSynchronizationJob.
        return fileSynchronizationJobs;
    }

    /**
     * @param fileSynchronizationJobs the fileSynchronizationJobs to set
     */
    public void setFileSynchronizationJobs( List fileSynchronizationJobs )
    {
        // Keeps the given list itself, so it must be mutable for the add method and never null, or
        // every loop below throws.
        this.fileSynchronizationJobs = fileSynchronizationJobs;
    }

    /**
     * @return the openFileManagerOption
     */
    public boolean isOpenFileManagerOption()
    {
        return openFileManagerOption;
    }

    /**
     * @param openFileManagerOption the openFileManagerOption to set
     */
    public void setOpenFileManagerOption( boolean openFileManagerOption )
    {
        this.openFileManagerOption = openFileManagerOption;
    }

    public int getOpenFileManagerTimer()
    {
        return openFileManagerTimer;
    }

    public void setOpenFileManagerTimer( int openFileManagerTimer )
    {
        this.openFileManagerTimer = openFileManagerTimer;
    }


    /**
     * @return the numScanThreads
     */
    public int getNumScanThreads()
    {
        return numScanThreads;
    }

    /**
     * @param numScanThreads the numScanThreads to set
     */
    public void setNumScanThreads( int numScanThreads )
    {
        this.numScanThreads = numScanThreads;
    }

    /**
     * @return the numSyncThreads
     */
    public int getNumSyncThreads()
    {
        return numSyncThreads;
    }

    /**
     * @param numSyncThreads the numSyncThreads to set
     */
    public void setNumSyncThreads( int numSyncThreads )
    {
        this.numSyncThreads = numSyncThreads;
    }

    /**
     * @return the performanceMode
     */
    public int getPerformanceMode()
    {
        return performanceMode;
    }

    /**
     * @param performanceMode the performanceMode to set
     */
    public void setPerformanceMode( int performanceMode )
    {
        this.performanceMode = performanceMode;
    }

    /**
     * @return the retryFailedFilesEnabled
     */
    public boolean isRetryFailedFilesEnabled()
    {
        return retryFailedFilesEnabled;
    }

    /**
     * @param retryFailedFilesEnabled the retryFailedFilesEnabled to set
     */
    public void setRetryFailedFilesEnabled( boolean retryFailedFilesEnabled )
    {
        this.retryFailedFilesEnabled = retryFailedFilesEnabled;
    }

    /**
     * @return the retryFailedFilesCount
     */
    public int getRetryFailedFilesCount()
    {
        return retryFailedFilesCount;
    }

    /**
     * @param retryFailedFilesCount the retryFailedFilesCount to set
     */
    public void setRetryFailedFilesCount( int retryFailedFilesCount )
    {
        this.retryFailedFilesCount = retryFailedFilesCount;
    }

    /**
     * @return the retryFailedFilesTimer
     */
    public int getRetryFailedFilesTimer()
    {
        return retryFailedFilesTimer;
    }

    /**
     * @param retryFailedFilesTimer the retryFailedFilesTimer to set
     */
    public void setRetryFailedFilesTimer( int retryFailedFilesTimer )
    {
        this.retryFailedFilesTimer = retryFailedFilesTimer;
    }

    /**
     * @return the retryFailedConnectionsEnabled
     */
    public boolean isRetryFailedConnectionsEnabled()
    {
        return retryFailedConnectionsEnabled;
    }

    /**
     * @param retryFailedConnectionsEnabled the retryFailedConnectionsEnabled to set
     */
    public void setRetryFailedConnectionsEnabled( boolean retryFailedConnectionsEnabled )
    {
        this.retryFailedConnectionsEnabled = retryFailedConnectionsEnabled;
    }

    /**
     * @return the retryFailedConnectionsCount
     */
    public int getRetryFailedConnectionsCount()
    {
        return retryFailedConnectionsCount;
    }

    /**
     * @param retryFailedConnectionsCount the retryFailedConnectionsCount to set
     */
    public void setRetryFailedConnectionsCount( int retryFailedConnectionsCount )
    {
        this.retryFailedConnectionsCount = retryFailedConnectionsCount;
    }

    /**
     * @return the retryFailedConnectionsTimer
     */
    public int getRetryFailedConnectionsTimer()
    {
        return retryFailedConnectionsTimer;
    }

    /**
     * @param retryFailedConnectionsTimer the retryFailedConnectionsTimer to set
     */
    public void setRetryFailedConnectionsTimer( int retryFailedConnectionsTimer )
    {
        this.retryFailedConnectionsTimer = retryFailedConnectionsTimer;
    }

    /**
     * @return the projectID
     */
    public String getProjectID()
    {
        return projectID;
    }

    /**
     * @param projectID the projectID to set
     */
    public void setProjectID( String projectID )
    {
        this.projectID = projectID;
    }

    /**
     * @return the projectName
     */
    public String getProjectName()
    {
        return projectName;
    }

    /**
     * @param projectName the projectName to set
     */
    public void setProjectName( String projectName )
    {
        this.projectName = projectName;
    }

    /**
     * @return the scheduleList
     */
    public List<Schedule> getScheduleList()
    {
        return scheduleList;
    }

    /**
     * @param scheduleList the scheduleList to set
     */
    public void setScheduleList( List scheduleList )
    {
        this.scheduleList = scheduleList;
    }

    public int getThreadDelay()
    {
        return threadDelay;
    }

    public void setThreadDelay( int threadDelay )
    {
        this.threadDelay = threadDelay;
    }

    public boolean isXmlReportingEnabled()
    {
        return xmlReportingEnabled;
    }

    public void setXmlReportingEnabled( boolean xmlReportingEnabled )
    {
        this.xmlReportingEnabled = xmlReportingEnabled;
    }


    public int getXmlReportingMaxNum() {
        return xmlReportingMaxNum;
    }

    public void setXmlReportingMaxNum(int xmlReportingMaxNum) {
        this.xmlReportingMaxNum = xmlReportingMaxNum;
    }

    public int getXmlReportingMaxSize()
    {
        return xmlReportingMaxSize;
    }

    public void setXmlReportingMaxSize( int xmlReportingMaxSize )
    {
        this.xmlReportingMaxSize = xmlReportingMaxSize;
    }

    public String getXmlReportingPath() {
        return xmlReportingPath;
    }

    public void setXmlReportingPath(String xmlReportingPath) {
        this.xmlReportingPath = xmlReportingPath;
    }

    /**
     * Adds a job to the project.
     * @param fileSynchronizationJob
     */
    public final void addFileSynchronizationJob(FileSynchronizationJob fileSynchronizationJob) {
        // Appends without any check, so a job can be added twice or share a name with another job.
        fileSynchronizationJobs.add(fileSynchronizationJob);
    }

    public final void addSchedule(Schedule schedule) {
        scheduleList.add(schedule);
    }

    public ExclusionSettings getExclusionSettings()
    {
        return exclusionSettings;
    }

    public void setExclusionSettings( ExclusionSettings exclusionSettings )
    {
        this.exclusionSettings = exclusionSettings;
    }

    /**
     * @return the runAtShutdown
     */
    public boolean isRunAtShutdown()
    {
        return runAtShutdown;
    }

    /**
     * @param runAtShutdown the runAtShutdown to set
     */
    public void setRunAtShutdown( boolean runAtShutdown )
    {
        this.runAtShutdown = runAtShutdown;
    }    

    @Override
    public String toString()
    {
        // Reflection prints every field, including the whole job and schedule lists, so the output
        // grows with the project.
        return ToStringBuilder.reflectionToString( this );
    }

    /**
     * Linear search that returns the first job whose name equals the argument, or null when none
     * does. A null argument matches nothing, but a job with a null name throws.
     */
    public final FileSynchronizationJob getFileSynchronizationJob(String name) {
        for (Iterator iterator = this.fileSynchronizationJobs.iterator(); iterator.hasNext();) {
            FileSynchronizationJob fileSynchronizationJob = (FileSynchronizationJob) iterator.next();
            if(fileSynchronizationJob.getFileSynchronizationJobName().equals(name)) return fileSynchronizationJob;            
        }
        return null;
    }

    /**
     * Disabled jobs are skipped here; getTotalNumberOfJobs counts them too.
     */
    public int getNumberOfEnabledJobs()
    {
        int count = 0;
        for (Iterator iterator = fileSynchronizationJobs.iterator(); iterator.hasNext();) {
            FileSynchronizationJob job = (FileSynchronizationJob)iterator.next();
            if(job.isJobEnabled()) count++;
        }
        return count;
    }

    public int getTotalNumberOfJobs()
    {
        return fileSynchronizationJobs.size();
    }

    /**
     * True when any enabled job's mode contains "Deletions" or "Overwrite". The test is a
     * case-sensitive substring match, and disabled jobs are ignored.
     */
    public final boolean hasDeletionOrOverwriteJobs(){

        //Check the jobs
        for (Iterator iterator = this.fileSynchronizationJobs.iterator(); iterator.hasNext();) {
            FileSynchronizationJob fileSynchronizationJob = (FileSynchronizationJob) iterator.next();

            //If the job is not enabled, move on!
            if(!fileSynchronizationJob.isJobEnabled()) continue;

            //Get the mode
            String synchronizationMode = fileSynchronizationJob.getFileSynchronizationMode();

            //True if found...
            if(synchronizationMode.contains("Deletions")
                    || synchronizationMode.contains("Overwrite")) return true;

        }
        return false;
    }

    /**
     * Schedules belong to the project, not to a job. So this is true when at least one enabled
     * job's mode contains "biDirectional" and any project schedule has type 4, whichever job that
     * schedule is meant for.
     */
    public final boolean hasBiDirectionalScheduledJob() {

        //Check the jobs
        for (Iterator iterator = this.fileSynchronizationJobs.iterator(); iterator.hasNext();) {
            FileSynchronizationJob fileSynchronizationJob = (FileSynchronizationJob) iterator.next();

            //If the job is not enabled, move on!
            if(!fileSynchronizationJob.isJobEnabled()) continue;

            //Get the mode
            String program = fileSynchronizationJob.getFileSynchronizationMode();

            //Check for Bi-Directional
            if(!program.contains("biDirectional")) continue;

            // Return true if any schedule is of type 4
            for (Iterator iterator2 = this.scheduleList.iterator(); iterator2.hasNext();) {
                Schedule schedule = (Schedule) iterator2.next();

                //True if found...
                if(schedule.getScheduleType() == 4) return true;
            }

        }

        return false;
    }

    /**
     * Only enabled jobs are compared, and only their first target path is used, so each enabled
     * job needs at least one target or get(0) throws. The key joins the two friendly URIs with a
     * space; for example, source "C:/a" and target "D:/b" give "C:/a D:/b".
     */
    public final boolean hasDuplicatePaths() {

        //Scan for duplicates...
        List keys = new ArrayList();
        for (Iterator iterator = this.fileSynchronizationJobs.iterator(); iterator.hasNext();) {
            FileSynchronizationJob job = (FileSynchronizationJob)iterator.next();
            if(!job.isJobEnabled()) continue;

            //Try to make a key...
            String key = job.getSourcePath().getFriendlyUri() + " " + ((VFSPathConfig)job.getTargetPaths().get( 0 )).getFriendlyUri();

            //If we found a duplicate jump out
            if(keys.contains( key )) return true;

            //Otherwise add the target to our list of keys
            keys.add( key );
        }


        return false;
    }

    /**
     * Check for a trunx source job.
     */
    public final boolean hasTrunxSourceJob() {

        //Scan for a trunx source job...
        for (Iterator iterator = this.fileSynchronizationJobs.iterator(); iterator.hasNext();) {
            FileSynchronizationJob job = (FileSynchronizationJob)iterator.next();
            if(job.isTrunxSource()) return true;
        }

        return false;

    }
}
