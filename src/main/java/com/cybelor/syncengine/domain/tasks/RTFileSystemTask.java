/*
 * Represents one detected file change that waits in a delay queue until it is due for processing.
 * The constructor fixes the due time from the change type: 3000 ms after creation for removals and
 * 2000 ms for other changes, and nothing in this class moves it later. Source and target paths are
 * built from a directory string plus the file name, not from the inherited FileObject or File
 * fields. equals lets a non-removal event match another for the same paths, while a removal needs
 * a field-by-field match.
 */
package com.cybelor.syncengine.domain.tasks;

import com.cybelor.syncengine.detection.FileChange;
import com.cybelor.syncengine.detection.FileChangeType;

import java.io.File;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.vfs.FileSystemOptions;

public class RTFileSystemTask extends FileSystemTask implements Delayed
{
	private FileChange detectionEvent;
	private int timeToWait = 2000;
	private int timeToWaitForDeletions = 3000;

	/**
	 * Absolute due time in epoch milliseconds, read by getDelay and compareTo and set only in the
	 * constructor.
	 */
	private long nextProcessTime;
	private String watchDirectory = "";
	private String sourceString = "";
	private String targetString = "";
	private String fileName = "";
	
	private FileSystemOptions targetSystemOptions = null;
	
	public RTFileSystemTask(FileChange detectionEvent, FileSystemOptions targetSystemOptions )
	{
		this.detectionEvent = detectionEvent;
		this.targetSystemOptions = targetSystemOptions;
		
		if ( this.getDetectionEvent().getType() == FileChangeType.FILE_REMOVED )
		{
			this.nextProcessTime = System.currentTimeMillis() + timeToWaitForDeletions;
		}
		else
		{
			this.nextProcessTime = System.currentTimeMillis() + timeToWait;
		}
	}

	@Override
	public long getDelay( TimeUnit unit )
	{
		return unit.convert(nextProcessTime - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
	}

	/**
	 * @return the detectionEvent
	 */
	public FileChange getDetectionEvent()
	{
		return detectionEvent;
	}

	/**
	 * @return the watchDirectory
	 */
	public String getWatchDirectory()
	{
		return watchDirectory;
	}

	/**
	 * @param watchDirectory the watchDirectory to set
	 */
	public void setWatchDirectory( String watchDirectory )
	{
		this.watchDirectory = watchDirectory;
	}

	/**
	 * @return the sourceString
	 */
	public String getSourceString()
	{
		return sourceString;
	}

	@Override
	public String getSourcePath()
	{
		// Example: sourceString /data/in and fileName a.txt give /data/in/a.txt. A relative
		// sourceString resolves against the process working directory.
		return new File( sourceString, this.fileName ).getAbsolutePath();
	}
	
	/**
	 * @param sourceString the sourceString to set
	 */
	public void setSourceString( String sourceString )
	{
		this.sourceString = sourceString;
	}

	/**
	 * @return the targetString
	 */
	public String getTargetString()
	{
		return targetString;
	}

	@Override
	public String getTargetPath()
	{
		return new File( targetString, this.fileName ).getAbsolutePath();
	}
	
	/**
	 * @param targetString the targetString to set
	 */
	public void setTargetString( String targetString )
	{
		this.targetString = targetString;
	}

	/**
	 * @return the fileName
	 */
	public String getFileName()
	{
		return fileName;
	}

	/**
	 * @param fileName the fileName to set
	 */
	public void setFileName( String fileName )
	{
		this.fileName = fileName;
	}

	@Override
	public boolean equals( Object rtFileSystemTask )
	{
		RTFileSystemTask otherTask = (RTFileSystemTask)rtFileSystemTask;
		
		//removed tasks are treated differently    
		if ( ( this.getDetectionEvent().getType() == FileChangeType.FILE_REMOVED ) ||
				( otherTask.getDetectionEvent().getType() == FileChangeType.FILE_REMOVED ) )
		{
			// Reflection compares every non-transient field, inherited ones included. Matching
			// therefore needs equal due times as well as equal events, paths and options.
			return EqualsBuilder.reflectionEquals( this, otherTask );
		}
		
		if ( ( otherTask.getSourcePath().equals( this.getSourcePath() ) ) && 
				( otherTask.getTargetPath().equals( this.getTargetPath() ) ) )
		{
			if ( ( this.getDetectionEvent().getType() == FileChangeType.FILE_REMOVED ) && 
					( otherTask.getDetectionEvent().getType() != FileChangeType.FILE_ADDED ) ) 
			{
				return false;
			}
			// Same source and target paths match whatever the change types and due times are.
			return true;
		}
		else
		{
			return false;
		}	
	}

	public FileSystemOptions getTargetSystemOptions()
	{
		return targetSystemOptions;
	}

	@Override
	public int compareTo( Delayed arg0 )
	{
		Delayed compareTask = (Delayed)arg0;
		RTFileSystemTask thisTask = (RTFileSystemTask)this;
		
		int returnVal = 0;
		
		RTFileSystemTask otherTask = (RTFileSystemTask)compareTask;
		// Tasks are ordered by due time ascending, so the earliest change is taken first from a
		// delay queue. Ties give 0.
		if( thisTask.nextProcessTime < otherTask.nextProcessTime )
		{
			returnVal = -1;
		}
		if ( thisTask.nextProcessTime > otherTask.nextProcessTime )
		{
			returnVal = 1;
		}

		return returnVal;
	}
}
