package com.cybelor.syncengine.domain.tasks;

import com.obnorix.common.domain.DomainObject;
import com.cybelor.syncengine.SyncUtils;
import com.cybelor.syncengine.filter.FileFilter2;
import com.cybelor.syncengine.filter.PathFilter;

import java.io.File;

import org.apache.commons.vfs.FileObject;

/**
 * A unit of work for the sync engine: an action code with a source and targets, given either as
 * VFS FileObjects or as java.io.File. Paths are reported from the FileObject side first.
 */
public class FileSystemTask extends DomainObject
{
	public FileSystemTask()
	{
	}
	/**
	 * The action code. DetectionEventWorker sets 1, 3, 4, 5 and 8 (see its class comment).
	 */
	private int actionType;
	
	private String associatedJobID;
	
	private FileObject sourceObject;
	private FileObject[] targetObjects;
	private FileObject[] targetObjectsRenamed;
	
	private File sourceFile;
	private File[] targetFiles;
	private File[] targetFilesRenamed;
	
	/**
	 * The trunx fields default to off and empty strings, so an unset task reads as not in trunx
	 * mode.
	 */
	private boolean trunxMode = false;
	private boolean trunxIsSource = false;
	private String trunxPath = "";
	private String trunxObjId ="";

	

	/**
	 * @return the associatedFileFilter
	 */
	public FileFilter2 getAssociatedFileFilter()
	{
		return associatedFileFilter;
	}

	/**
	 * @param associatedFileFilter the associatedFileFilter to set
	 */
	public void setAssociatedFileFilter(FileFilter2 associatedFileFilter)
	{
		this.associatedFileFilter = associatedFileFilter;
	}

	/**
	 * Each task gets its own PathFilter by default, so the getter returns null only after null is
	 * set.
	 */
	private FileFilter2 associatedFileFilter = new PathFilter();

	
	private boolean isFile;
	
	/**
	 * Empty rather than null by default. The real-time worker sets "RT".
	 */
	private String specialFlag = "";
	private String specialFlagOption = "";
	
	
	/**
	 * @return the actionType
	 */
	public int getActionType()
	{
		return actionType;
	}
	/**
	 * @param actionType the actionType to set
	 */
	public void setActionType( int actionType )
	{
		this.actionType = actionType;
	}
	/**
	 * @return the associatedJobID
	 */
	public String getAssociatedJobID()
	{
		return associatedJobID;
	}
	/**
	 * @param associatedJobID the associatedJobID to set
	 */
	public void setAssociatedJobID( String associatedJobID )
	{
		this.associatedJobID = associatedJobID;
	}
	/**
	 * @return the sourceObject
	 */
	public FileObject getSourceObject()
	{
		return sourceObject;
	}
	/**
	 * @param sourceObject the sourceObject to set
	 */
	public void setSourceObject( FileObject sourceObject )
	{
		this.sourceObject = sourceObject;
	}
	/**
	 * @return the targetObjects
	 */
	public FileObject[] getTargetObjects()
	{
		return targetObjects;
	}
	/**
	 * @param targetObjects the targetObjects to set
	 */
	public void setTargetObjects( FileObject[] targetObjects )
	{
		this.targetObjects = targetObjects;
	}
	/**
	 * @return the targetObjectsRenamed
	 */
	public FileObject[] getTargetObjectsRenamed()
	{
		return targetObjectsRenamed;
	}
	/**
	 * @param targetObjectsRenamed the targetObjectsRenamed to set
	 */
	public void setTargetObjectsRenamed( FileObject[] targetObjectsRenamed )
	{
		this.targetObjectsRenamed = targetObjectsRenamed;
	}
	/**
	 * @return the sourceFile
	 */
	public File getSourceFile()
	{
		return sourceFile;
	}
	/**
	 * @param sourceFile the sourceFile to set
	 */
	public void setSourceFile( File sourceFile )
	{
		this.sourceFile = sourceFile;
	}
	/**
	 * @return the targetFiles
	 */
	public File[] getTargetFiles()
	{
		return targetFiles;
	}
	/**
	 * @param targetFiles the targetFiles to set
	 */
	public void setTargetFiles( File[] targetFiles )
	{
		this.targetFiles = targetFiles;
	}
	/**
	 * @return the targetFilesRenamed
	 */
	public File[] getTargetFilesRenamed()
	{
		return targetFilesRenamed;
	}
	/**
	 * @param targetFilesRenamed the targetFilesRenamed to set
	 */
	public void setTargetFilesRenamed( File[] targetFilesRenamed )
	{
		this.targetFilesRenamed = targetFilesRenamed;
	}

	/**
	 * @return the isFile
	 */
	public boolean isFile()
	{
		return isFile;
	}
	/**
	 * @param isDir the isFile to set
	 */
	public void setFile( boolean isDir )
	{
		this.isFile = isDir;
	}
	/**
	 * @return the specialFlag
	 */
	public String getSpecialFlag()
	{
		return specialFlag;
	}
	/**
	 * @param specialFlag the specialFlag to set
	 */
	public void setSpecialFlag( String specialFlag )
	{
		this.specialFlag = specialFlag;
	}
	/**
	 * @return the specialFlagOption
	 */
	public String getSpecialFlagOption()
	{
		return specialFlagOption;
	}
	/**
	 * @param specialFlagOption the specialFlagOption to set
	 */
	public void setSpecialFlagOption( String specialFlagOption )
	{
		this.specialFlagOption = specialFlagOption;
	}

	/**
	 * The FileObject path wins over the File path. With neither, a message from the bundle is
	 * returned instead of null.
	 */
	public String getSourcePath()
	{
		if ( getSourceObject() != null )
		{
			return getSourceObject().getName().getPath();
		}
		else if ( getSourceFile() != null )
		{
			return getSourceFile().getAbsolutePath();
		}
		else
		{
			return SyncUtils.getMessages().getMessage("service.filesystemtask.config.nullsource");
		}
	}
	
	/**
	 * One target gives its path, several give a "multiple targets" message, and none give a "null
	 * targets" message. An empty array also takes the multiple branch, since its length is not 1.
	 * FileObjects win over Files.
	 */
	public String getTargetPath()
	{
		if ( getTargetObjects() != null )
		{
			if ( getTargetObjects().length == 1 )
			{
				return getTargetObjects()[ 0 ].getName().getPath();
			}
			else
			{
				return SyncUtils.getMessages().getMessage("service.filesystemtask.config.multipletargets");
			}
		}
		else if ( getTargetFiles() != null )
		{
			if ( getTargetFiles().length == 1 )
			{
				return getTargetFiles()[ 0 ].getAbsolutePath();
			}
			else
			{
				return SyncUtils.getMessages().getMessage("service.filesystemtask.config.multipletargets");
			}
		}
		else
		{
			return SyncUtils.getMessages().getMessage("service.filesystemtask.config.nulltargets");
		}
	}
	
	/**
	 * Reads only the FileObject, so a task built from Files alone gets the placeholder name.
	 */
	public String getFileObjectName()
	{
		if ( getSourceObject() != null )
		{
			return getSourceObject().getName().getBaseName();
		}
		else
		{
			return SyncUtils.getMessages().getMessage("service.filesystemtask.config.nullname");
		}
	}

	/**
	 * @return the trunxMode
	 */
	public boolean isTrunxMode()
	{
		return trunxMode;
	}

	/**
	 * @param trunxMode the trunxMode to set
	 */
	public void setTrunxMode( boolean trunxMode )
	{
		this.trunxMode = trunxMode;
	}

	/**
	 * @return the trunxIsSource
	 */
	public boolean isTrunxIsSource()
	{
		return trunxIsSource;
	}

	/**
	 * @param trunxIsSource the trunxIsSource to set
	 */
	public void setTrunxIsSource( boolean trunxIsSource )
	{
		this.trunxIsSource = trunxIsSource;
	}

	/**
	 * @return the trunxPath
	 */
	public String getTrunxPath()
	{
		return trunxPath;
	}

	/**
	 * @param trunxPath the trunxPath to set
	 */
	public void setTrunxPath( String trunxPath )
	{
		this.trunxPath = trunxPath;
	}

	/**
	 * @return the trunxObjId
	 */
	public String getTrunxObjId()
	{
		return trunxObjId;
	}

	/**
	 * @param trunxObjId the trunxObjId to set
	 */
	public void setTrunxObjId( String trunxObjId )
	{
		this.trunxObjId = trunxObjId;
	}

	/**
	 * Formats the job id, source path, target path and action code through the message bundle.
	 */
	@Override
	public String toString()
	{
		return SyncUtils.getMessages().getMessage("service.filesystemtask.tostring", 
				getAssociatedJobID(), getSourcePath(), getTargetPath(), getActionType());
	}
}
