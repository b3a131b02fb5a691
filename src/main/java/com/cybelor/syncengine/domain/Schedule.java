package com.cybelor.syncengine.domain;

import com.obnorix.common.domain.DomainObject;
import com.cybelor.syncengine.events.ScheduleType;

import java.util.Arrays;
import java.util.Date;

import org.apache.commons.lang.ObjectUtils;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * The timing component for running a project's jobs.
 *
 *
 */
@SuppressWarnings("serial")
public class Schedule extends DomainObject implements ScheduleType
{

    /**
     * The type of the schedule.
     *
     * @see ScheduleType
     */
    private int scheduleType = 0;

    /**
     * The mode of the schedule.
     *
     * @see ScheduleType
     */
    private int scheduleMode = 0;

    /**
     * How often to run, counted in units of {@code runEveryType}.
     *
     * @see ScheduleType
     */
    private int runEvery = -1;

    /**
     * The unit used by {@code runEvery}.
     *
     * @see ScheduleType
     */
    private int runEveryType = -1;

    /**
     * Null, like the -1 defaults on the int and long fields, is the value a schedule keeps until
     * it is set.
     */
    private Date startDate = null;

    /**
     * The start time.
     */
    private long startTime = -1;

    /**
     * The end date of the interval.
     */
    private Date endDate = null;

    /**
     * The end time.
     */
    private long endTime = -1;

    private int runEveryNth = -1;

    /**
     * Week Days Selected
     *
     * @see ScheduleType
     */
    private int[] daysSelected = null;

    /**
     * @return the daysSelected
     */
    public int[] getDaysSelected()
    {
        // Returns the stored array itself, and the setter keeps the caller's array. Changing its
        // contents changes equals and hashCode for this schedule.
        return daysSelected;
    }

    /**
     * @param daysSelected the daysSelected to set
     */
    public void setDaysSelected( int[] daysSelected )
    {
        this.daysSelected = daysSelected;
    }


    /**
     * @return the endDate
     */
    public Date getEndDate()
    {
        return endDate;
    }

    /**
     * @param endDate the endDate to set
     */
    public void setEndDate( Date endDate )
    {
        this.endDate = endDate;
    }

    /**
     * @return the endTime
     */
    public long getEndTime()
    {
        return endTime;
    }

    /**
     * @param endTime the endTime to set
     */
    public void setEndTime( long endTime )
    {
        this.endTime = endTime;
    }

    /**
     * @return the runEvery
     */
    public int getRunEvery()
    {
        return runEvery;
    }

    /**
     * @param runEvery the runEvery to set
     */
    public void setRunEvery( int runEvery )
    {
        this.runEvery = runEvery;
    }

    /**
     * @return the runEveryNth
     */
    public int getRunEveryNth()
    {
        return runEveryNth;
    }

    /**
     * @param runEveryNth the runEveryNth to set
     */
    public void setRunEveryNth( int runEveryNth )
    {
        this.runEveryNth = runEveryNth;
    }

    /**
     * @return the runEveryType
     */
    public int getRunEveryType()
    {
        return runEveryType;
    }

    /**
     * @param runEveryType the runEveryType to set
     */
    public void setRunEveryType( int runEveryType )
    {
        this.runEveryType = runEveryType;
    }

    /**
     * @return the scheduleType
     */
    public int getScheduleType()
    {
        return scheduleType;
    }

    /**
     * @param scheduleType the scheduleType to set
     */
    public void setScheduleType( int scheduleType )
    {
        this.scheduleType = scheduleType;
    }

    /**
     * @return the scheduleMode
     */
    public int getScheduleMode()
    {
        return scheduleMode;
    }

    /**
     * @param scheduleMode the scheduleMode to set
     */
    public void setScheduleMode( int scheduleMode )
    {
        this.scheduleMode = scheduleMode;
    }

    /**
     * @return the startDate
     */
    public Date getStartDate()
    {
        return startDate;
    }

    /**
     * @param startDate the startDate to set
     */
    public void setStartDate( Date startDate )
    {
        this.startDate = startDate;
    }

    /**
     * @return the startTime
     */
    public long getStartTime()
    {
        return startTime;
    }

    /**
     * @param startTime the startTime to set
     */
    public void setStartTime( long startTime )
    {
        this.startTime = startTime;
    }

    @Override
    public String toString()
    {
        return ToStringBuilder.reflectionToString( this );
    }

    @Override
    public boolean equals( Object o )
    {
        // Stays false and is returned only when the argument is not a Schedule, which includes
        // null.
        boolean result = false;
        if ( o instanceof Schedule )
        {
            Schedule obj = (Schedule) o;
            // Every field takes part. Dates are compared null-safely, and daysSelected is compared
            // by content, so two separate arrays holding the same days are equal.
            return obj.scheduleType == scheduleType
                && obj.scheduleMode == scheduleMode
                && obj.runEvery == runEvery
                && obj.runEveryType == runEveryType
                && obj.startTime == startTime
                && obj.endTime == endTime
                && obj.runEveryNth == runEveryNth
                && ObjectUtils.equals( obj.startDate, startDate )
                && ObjectUtils.equals( obj.endDate, endDate )
                && Arrays.equals( obj.daysSelected, daysSelected );
        }
        return result;
    }

    /**
     * Built from the same fields as equals, so equal schedules hash alike. For example, type 1 and
     * mode 0 give subkey1 "1-0", whose hash 48532 times 201 is 9754932. Null dates and a null day
     * array add nothing, and overflow simply wraps. Because every field can be changed, a schedule
     * changed while held in a hash set or map can no longer be found there.
     */
    @Override
    public int hashCode()
    {
        //Create our pseudo-keys
        String subkey1 = scheduleType + "-" + scheduleMode;
        String subkey2 = runEvery + "-" + runEveryType;
        String subkey3 = startTime + "-" + endTime;
        String subkey4 = runEveryNth + "";

        //Turn the sub-keys into hashcodes...with a factor...
        int s1 = (subkey1.hashCode() * 201);
        int s2 = subkey2.hashCode();
        int s3 = subkey3.hashCode();
        int s4 = subkey4.hashCode();

        int hash = s1 + s2 + s3 + s4;

        //Now handle any possible null instances
        if ( startDate != null )
            hash += (startDate.hashCode() * 201);

        if ( endDate != null )
            hash += (endDate.hashCode() * 201);

        //Check the days selected, if we have one, include its contents
        if ( daysSelected != null )
        {
            hash += (Arrays.hashCode( daysSelected ) * 201);
        }

        return hash;
    }
}
