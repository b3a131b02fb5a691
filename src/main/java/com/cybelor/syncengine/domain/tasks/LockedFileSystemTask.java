/*
 * A file-system task that can wait in a delay queue and be retried. The copy constructor takes
 * over the fields of a plain FileSystemTask. The original source and targets, the retry counters
 * and the retry wait are set separately through setters. scheduleRetry turns retryTime into an
 * absolute deadline, which getDelay reports as time remaining and compareTo uses for ordering.
 * Until scheduleRetry is called the deadline is 0, so the task reads as already due.
 */
package com.cybelor.syncengine.domain.tasks;

import com.cybelor.syncengine.SyncUtils;

import java.io.File;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.vfs.FileObject;

public class LockedFileSystemTask extends FileSystemTask implements Delayed
{
	public LockedFileSystemTask()
	{}
		
	/**
	 * Copies the inherited fields one by one. A null task, or a getter or setter throwing
	 * NullPointerException, stops the copy at that point. Later fields then keep their defaults.
	 * The original paths and the retry settings are never copied here.
	 */
	public LockedFileSystemTask( FileSystemTask task )
	{
		try
		{
			this.setActionType( task.getActionType() );
			this.setAssociatedFileFilter( task.getAssociatedFileFilter() );
			this.setAssociatedJobID( task.getAssociatedJobID() );
			this.setSourceObject( task.getSourceObject() );
			this.setFile( task.isFile() );
			this.setTargetObjects( task.getTargetObjects() );
			this.setTargetObjectsRenamed( task.getTargetObjectsRenamed() );
			this.setSourceFile( task.getSourceFile() );
			this.setTargetFiles( task.getTargetFiles() );
			this.setTargetFilesRenamed( task.getTargetFilesRenamed() );
			this.setTrunxMode( task.isTrunxMode() );
			this.setTrunxIsSource( task.isTrunxIsSource() );
			this.setTrunxPath( task.getTrunxPath() );
			this.setTrunxObjId( task.getTrunxObjId() );
			this.setSpecialFlag( task.getSpecialFlag() );
			this.setSpecialFlagOption( task.getSpecialFlagOption() );
		}
		catch ( NullPointerException npe )
		{
			//null pointers are ignored silently
		}		
	}
	
	/**
	 * The original source and targets are stored apart from the inherited source and targets, and
	 * only through their setters.
	 */
	private FileObject originalSourceObject;
	private FileObject originalTargetObjects[];
	
	private File originalSourceFile;
	private File originalTargetFiles[];
	
	private int retryCount = 0;
	private int maxRetryCount;

	private boolean retriesEnabled;

	private boolean openFileSupport;
	private int retryTime;
	
	/**
	 * Holds an absolute deadline in epoch milliseconds, not a duration; it stays 0 until
	 * scheduleRetry runs.
	 */
	private long delay; 
	
	/**
	 * @return the originalSourceObject
	 */
	public FileObject getOriginalSourceObject()
	{
		return originalSourceObject;
	}
	/**
	 * @param originalSourceObject the originalSourceObject to set
	 */
	public void setOriginalSourceObject( FileObject originalSourceObject )
	{
		this.originalSourceObject = originalSourceObject;
	}
	/**
	 * @return the originalTargetObjects
	 */
	public FileObject[] getOriginalTargetObjects()
	{
		return originalTargetObjects;
	}
	/**
	 * @param originalTargetObjects the originalTargetObjects to set
	 */
	public void setOriginalTargetObjects( FileObject[] originalTargetObjects )
	{
		this.originalTargetObjects = originalTargetObjects;
	}
	/**
	 * @return the originalSourceFile
	 */
	public File getOriginalSourceFile()
	{
		return originalSourceFile;
	}
	/**
	 * @param originalSourceFile the originalSourceFile to set
	 */
	public void setOriginalSourceFile( File originalSourceFile )
	{
		this.originalSourceFile = originalSourceFile;
	}
	/**
	 * @return the originalTargetFiles
	 */
	public File[] getOriginalTargetFiles()
	{
		return originalTargetFiles;
	}
	/**
	 * @param originalTargetFiles the originalTargetFiles to set
	 */
	public void setOriginalTargetFiles( File[] originalTargetFiles )
	{
		this.originalTargetFiles = originalTargetFiles;
	}
	/**
	 * @return the retryCount
	 */
	public int getRetryCount()
	{
		return retryCount;
	}
	/**
	 * @param retryCount the retryCount to set
	 */
	public void setRetryCount( int retryCount )
	{
		this.retryCount = retryCount;
	}
	
	/**
	 * The counter is not checked against maxRetryCount here, so callers must compare the two
	 * themselves.
	 */
	public final void incrementRetryCount()
	{
		retryCount++;
	}
	
	/**
	 * @return the maxRetryCount
	 */
	public int getMaxRetryCount()
	{
		return maxRetryCount;
	}
	/**
	 * @param maxRetryCount the maxRetryCount to set
	 */
	public void setMaxRetryCount( int maxRetryCount )
	{
		this.maxRetryCount = maxRetryCount;
	}
	/**
	 * @return the retriesEnabled
	 */
	public boolean isRetriesEnabled()
	{
		return retriesEnabled;
	}
	/**
	 * @param retriesEnabled the retriesEnabled to set
	 */
	public void setRetriesEnabled( boolean retriesEnabled )
	{
		this.retriesEnabled = retriesEnabled;
	}
	/**
	 * @return the openFileSupport
	 */
	public boolean isOpenFileSupport()
	{
		return openFileSupport;
	}
	/**
	 * @param openFileSupport the openFileSupport to set
	 */
	public void setOpenFileSupport( boolean openFileSupport )
	{
		this.openFileSupport = openFileSupport;
	}
	/**
	 * @return the retryTime
	 */
	public int getRetryTime()
	{
		return retryTime;
	}
	/**
	 * @param retryTime the retryTime to set
	 */
	public void setRetryTime( int retryTime )
	{
		this.retryTime = retryTime;
	}

	
	/**
	 * Prefers the VFS object's path over the local File's absolute path. If neither is set, it
	 * returns a localized message instead of a path.
	 */
	public String getOriginalSourcePath()
	{
		if ( getOriginalSourceObject() != null )
		{
			return getOriginalSourceObject().getName().getPath();
		}
		else if ( getOriginalSourceFile() != null )
		{
			return getOriginalSourceFile().getAbsolutePath();
		}
		else
		{
			return SyncUtils.getMessages().getMessage("service.filesystemtask.config.nullsource");
		}
	}
	
	/**
	 * Only a single target yields a path. An array of length 0 or 2 or more returns the
	 * multiple-targets message, and VFS objects take precedence over Files.
	 */
	public String getOriginalTargetPath()
	{
		if ( getOriginalTargetObjects() != null )
		{
			if ( getOriginalTargetObjects().length == 1 )
			{
				return getOriginalTargetObjects()[ 0 ].getName().getPath();
			}
			else
			{
				return SyncUtils.getMessages().getMessage("service.filesystemtask.config.multipletargets");
			}
		}
		else if ( getOriginalTargetFiles() != null )
		{
			if ( getOriginalTargetFiles().length == 1 )
			{
				return getOriginalTargetFiles()[ 0 ].getAbsolutePath();
			}
			else
			{
				return SyncUtils.getMessages().getMessage("service.filesystemtask.config.multipletargets");
			}
		}
		else
		{
			return SyncUtils.getMessages().getMessage("service.filesystemtask.config.nulltarget");
		}
	}

	@Override
	public long getDelay( TimeUnit unit )
	{
		// Example: if delay is now + 5000, getDelay(SECONDS) returns 5. Once the deadline passes
		// the result is zero or negative, which a DelayQueue treats as expired.
		return unit.convert(delay - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
	}

	public final void scheduleRetry()
	{
		// retryTime is read as milliseconds; with retryTime 30000 the task becomes due 30 seconds
		// after this call.
		this.delay = System.currentTimeMillis() + retryTime;
	}
	
	@Override
	public boolean equals(Object other)
	{
		LockedFileSystemTask otherTask = (LockedFileSystemTask)other;
		EqualsBuilder eb = new EqualsBuilder();
		try
		{
			
			// The retry count is part of equality, so the same paths at retry 1 and retry 2
			// compare unequal.
			eb.append( this.isOpenFileSupport(), otherTask.isOpenFileSupport() ).append( this.getRetryCount(), otherTask.getRetryCount() );
		
			try
			{
				// The File comparison is always appended. The VFS objects are compared only when
				// both Files are null, or when the File access throws NullPointerException.
				eb.append( this.getOriginalSourceFile(), otherTask.getOriginalSourceFile() );
				if ( this.getOriginalSourceFile() == null && otherTask.getOriginalSourceFile() == null )
				{
					eb.append( this.getOriginalSourceObject(), otherTask.getOriginalSourceObject() );
				}
			}
			catch( NullPointerException npe )
			{
				eb.append( this.getOriginalSourceObject(), otherTask.getOriginalSourceObject() );
			}
			
			try
			{
				eb.append( this.getSourceFile(), otherTask.getSourceFile() );
				if ( this.getSourceFile() == null && otherTask.getSourceFile() == null )
				{
					eb.append( this.getSourceObject(), otherTask.getSourceObject() );
				}
			}
			catch( NullPointerException npe )
			{
				eb.append( this.getSourceObject(), otherTask.getSourceObject() );
			}
			
			try
			{
				// Only the first element of each target array is compared. If the File arrays
				// throw NullPointerException, the VFS arrays are tried. If those throw too,
				// targets are left out of the comparison.
				eb.append( this.getOriginalTargetFiles()[0], otherTask.getOriginalTargetFiles()[0] );
			}
			catch( NullPointerException npe )
			{
				try
				{
					eb.append( this.getOriginalTargetObjects()[0], otherTask.getOriginalTargetObjects()[0] );
				}
				catch( NullPointerException npe2 )
				{
				}
			}
			
			try
			{
				eb.append( this.getTargetFiles()[0], otherTask.getTargetFiles()[0] );
			}
			catch( NullPointerException npe )
			{
				try
				{
					eb.append( this.getTargetObjects()[0], otherTask.getTargetObjects()[0] );
				}
				catch( NullPointerException npe2 )
				{
				}
			}
		}
		catch ( NullPointerException npe )
		{
		
		}
			
		return eb.isEquals();
	}

	@Override
	public int compareTo(Delayed arg0)
	{
		Delayed compareTask = (Delayed)arg0;
		LockedFileSystemTask thisTask = (LockedFileSystemTask)this;

		int returnVal = 0;
		
		LockedFileSystemTask otherTask = (LockedFileSystemTask)compareTask;
		// Orders by deadline alone, earliest first, and ties return 0. The cast means any other
		// Delayed in the same queue throws ClassCastException.
		if( thisTask.delay < otherTask.delay )
		{
			returnVal = -1;
		}
		if ( thisTask.delay > otherTask.delay )
		{
			returnVal = 1;
		}

		return returnVal;
	}
}
