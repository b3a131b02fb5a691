/*
 * Describes one sync job: its ID, name, mode, a source VFS path, target paths, schedules,
 * exclusion settings and flags. It also carries a transient execution status and a transient
 * realtime flag. The next run time comes from SchedulingController by job ID, not from
 * scheduleList. Equality compares only name, subfolder flag, naming flag, source and targets.
 */
package com.cybelor.syncengine.domain.jobs;

import com.obnorix.common.domain.DomainObject;
import com.cybelor.syncengine.controller.SchedulingController;
import com.cybelor.syncengine.domain.Schedule;
import com.cybelor.syncengine.domain.VFSPathConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class FileSynchronizationJob extends DomainObject
{
    private String fileSynchronizationJobID = "";
    private String fileSynchronizationJobName = "";
    private String fileSynchronizationMode = "standardJob";
    private VFSPathConfig sourcePath = null;
    private List targetPaths = new ArrayList();
    private boolean includeSubfolders = true;
    private boolean automaticNameCreation = true;
    private List scheduleList = new ArrayList();

    private ExclusionSettings exclusionSettings = new ExclusionSettings();
    //status info
    private transient JobExecutionStatus jobExecutionStatus;
    private boolean jobEnabled = true;

    /**
     * Being transient, this flag and the status field are left out of Java serialization.
     */
    private transient boolean realtimeEnabled = false;

    public FileSynchronizationJob()
    {
        // Every new job starts with its own status object; the getter also recreates one whenever
        // the field is null.
        jobExecutionStatus = new JobExecutionStatus();
    }

    public boolean isJobEnabled()
    {
        return jobEnabled;
    }

    public void setJobEnabled(boolean jobEnabled)
    {
        this.jobEnabled = jobEnabled;
    }

    public boolean isAutomaticNameCreation()
    {
        return automaticNameCreation;
    }

    public void setAutomaticNameCreation(boolean automaticNameCreation)
    {
        this.automaticNameCreation = automaticNameCreation;
    }

    public ExclusionSettings getExclusionSettings()
    {
        return exclusionSettings;
    }

    public void setExclusionSettings(ExclusionSettings exclusionSettings)
    {
        this.exclusionSettings = exclusionSettings;
    }

    public String getFileSynchronizationJobID()
    {
        return fileSynchronizationJobID;
    }
    public void setFileSynchronizationJobID(String fileSynchronizationJobID)
    {
        this.fileSynchronizationJobID = fileSynchronizationJobID;
    }
    public String getFileSynchronizationJobName()
    {
        return fileSynchronizationJobName;
    }
    public void setFileSynchronizationJobName(String fileSynchronizationJobName)
    {
        this.fileSynchronizationJobName = fileSynchronizationJobName;
    }
    public String getFileSynchronizationMode()
    {
        return fileSynchronizationMode;
    }

    public void setFileSynchronizationMode(String fileSynchronizationMode)
    {
        this.fileSynchronizationMode = fileSynchronizationMode;
    }

    public boolean isIncludeSubfolders()
    {
        return includeSubfolders;
    }
    public void setIncludeSubfolders(boolean includeSubfolders)
    {
        this.includeSubfolders = includeSubfolders;
    }

    public List getScheduleList()
    {
        return scheduleList;
    }

    public void setScheduleList(List schedulesList)
    {
        this.scheduleList = schedulesList;
    }

    public VFSPathConfig getSourcePath()
    {
        return sourcePath;
    }

    public void setSourcePath(VFSPathConfig sourcePath)
    {
        this.sourcePath = sourcePath;
    }

    public List getTargetPaths()
    {
        return targetPaths;
    }

    public void setTargetPaths(List targetPaths)
    {
        this.targetPaths = targetPaths;
    }

    public final void addTargetPath(VFSPathConfig targetPath)
    {
        // Unlike addSchedule, this adds the path even when it is already present.
        this.targetPaths.add(targetPath);
    }

    public final void addSchedule(Schedule schedule)
    {
        // Uses Schedule.equals to skip duplicates.
        if(!this.scheduleList.contains(schedule))
          this.scheduleList.add(schedule);
    }

    public boolean isRealtimeEnabled()
    {
        return realtimeEnabled;
    }   
    
    public void setRealtimeEnabled(boolean enabled)
    {
        this.realtimeEnabled = enabled;
    }

    public Date getNextRunTime()
    {
        // Depends only on the scheduler's state for this ID, so an empty ID asks about the default
        // "" key.
        return SchedulingController.getNextFireTimeForJob(this.fileSynchronizationJobID);
    }    

    public JobExecutionStatus getJobExecutionStatus()
    {
        if(jobExecutionStatus == null)
          jobExecutionStatus = new JobExecutionStatus();
        return jobExecutionStatus;
    }

    public void setJobExecutionStatus(JobExecutionStatus jobExecutionStatus)
    {
        this.jobExecutionStatus = jobExecutionStatus;
    }

    public final void clearSchedules()
    {
        // Clears the list in place, so any other holder of the same reference, such as a
        // failed-job copy, also sees it empty.
        this.scheduleList.clear();
    }

    //special helper methods

    public boolean isTrunxEnabled()
    {

        boolean returnMe = false;
        // Needs at least one target and a non-null source: an empty target list throws
        // IndexOutOfBoundsException and a null source throws NullPointerException. Only the first
        // target is checked.
        if("snsOnline".equals(((VFSPathConfig) this.getTargetPaths().get(0)).getProtocol())
                || "snsOnline".equals(this.getSourcePath().getProtocol()))
        {
            returnMe = true;
        }
        return returnMe;

    }

    public boolean isTrunxSource()
    {
        return "snsOnline".equals(this.getSourcePath().getProtocol());
    }

    @Override
    public String toString()
    {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean returnMe = false;
        if(obj instanceof FileSynchronizationJob)
        {
            FileSynchronizationJob that = (FileSynchronizationJob)obj;
            // Lists are compared with List.equals, which depends on order, so the same targets in
            // a different order are not equal; the ID, mode, schedules and exclusion settings are
            // ignored.
            returnMe = new EqualsBuilder().
              append(this.getFileSynchronizationJobName(), that.getFileSynchronizationJobName()).
              append(this.isIncludeSubfolders(), that.isIncludeSubfolders()).
              append(this.isAutomaticNameCreation(), that.isAutomaticNameCreation()).
              append(this.getSourcePath(), that.getSourcePath()).
              append(this.getTargetPaths(), that.getTargetPaths()).isEquals();


        }
        return returnMe;
    }


}
