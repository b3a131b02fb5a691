/*
 * Runs single file system tasks for a sync job: copying or uploading a file, creating, deleting
 * and renaming files and folders, and starting a nested job. Each public method takes its source
 * and its first target from the FileSystemTask and works on Commons VFS FileObjects. Successes are
 * recorded on the StatusManager singleton, and most failures go to SyncTaskDispatcher through
 * reportError with a retry flag. copyFile checks the source and target, opens a source stream,
 * then either uploads to S3 through JetS3t or copies block by block with transferStream, and ends
 * in reportStatus. Deleting a non-empty folder recurses through deleteFolderContents under the
 * job's exclusion filter.
 */
package com.cybelor.syncengine.sync;

import com.obnorix.common.exception.ServiceException;
import com.cybelor.syncengine.ServiceManager;
import com.cybelor.syncengine.StatusManager;
import com.cybelor.syncengine.SyncUtils;
import com.cybelor.syncengine.service.ProgressInputStream;
import com.cybelor.syncengine.service.ServiceFactory;
import com.cybelor.syncengine.service.SyncExecutor;
import com.cybelor.syncengine.controller.SyncTaskDispatcher;
import com.cybelor.syncengine.fileattr.FileAttribute;
import com.cybelor.syncengine.fileattr.FileAttributeUtil;
import com.cybelor.syncengine.domain.tasks.FileSystemTask;
import com.cybelor.syncengine.domain.tasks.LockedFileSystemTask;
import com.cybelor.syncengine.support.SystemInfo;
import com.cybelor.syncengine.filter.FileFilter2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.vfs.FileName;
import org.apache.commons.vfs.FileObject;
import org.apache.commons.vfs.FileSystem;
import org.apache.commons.vfs.FileSystemException;
import org.apache.commons.vfs.FileSystemManager;
import org.apache.commons.vfs.FileSystemOptions;
import org.apache.commons.vfs.FileType;
import org.apache.commons.vfs.provider.GenericFileName;
import org.jets3t.service.S3Service;
import org.jets3t.service.S3ServiceException;
import org.jets3t.service.io.InterruptableInputStream;
import org.jets3t.service.model.S3Object;
import org.jets3t.service.utils.Mimetypes;
import org.jets3t.service.utils.ServiceUtils;

/**
 * Only static methods; the logger below is the only shared state.
 */
public class FileSyncTasks 
{
	/**
	 * Shared by every method here for errors that are logged but not sent to the dispatcher.
	 */
	private static Log log = LogFactory.getLog(FileSyncTasks.class);
	
	/**
	 * Copies the source to the first target, or uploads it when the target URI starts with "s3".
	 * Reasons to skip the copy, such as an equal timestamp, set success to false so the later
	 * stages do not run. The file objects are closed on every path at the end.
	 */
	public static void copyFile(FileSystemTask task)
	{
		// A null source or null target array is only logged; no task failure is sent to the
		// dispatcher.
		if (null == task.getSourceObject() || null == task.getTargetObjects())
		{
			final String errorMessage = SyncUtils.getMessages().getMessage("service.taskerror.nullobject", task.toString());
			log.error(errorMessage);
			return;
		}

		boolean success = true;
		final FileObject sourceFO = task.getSourceObject();
		// Only the first target is used even if the task holds several.
		final FileObject targetFO = task.getTargetObjects()[0];
		// Action type 3 sets the flag that reportStatus passes on to recordFileTransfer.
		boolean moveOperation = task.getActionType() == 3;
		
		try
		{
			// A refresh failure is only logged, so the checks below may run on cached state.
			sourceFO.refresh();
			targetFO.refresh();
		}
		catch(FileSystemException fsex) 
		{
			log.error(fsex);
		}
		
		
		// check to see if source file is locked
		try
		{
			if (sourceFO.exists())
			{
				try
				{
					// Reads a single byte as a probe. Any failure to open or read is treated as a
					// locked source and reported without retry.
					InputStream temp = sourceFO.getContent().getInputStream();
					temp.read(new byte[1],0,1);
				}
				catch(FileSystemException fsex)
				{
					final String errorMessage = "FSE Source file is locked! [" + task.getTargetPath() + "]";
				    reportError(errorMessage, fsex, task, false);
					success = false;
				}
				catch(IOException ioe)
				{
					final String errorMessage = "Source file is locked! [" + task.getTargetPath() + "]";
				    reportError(errorMessage, ioe, task, false);
					success = false;
				}
				
				
				// An existing target is replaced only when the modification times differ. Equal
				// times set success to false, which skips the copy without reporting a failure.
				if (success && targetFO.exists())
				{
					// an existing target is reported as a plain copy
					moveOperation = false;
					
					// replace the target only if the last modified times differ
					if (sourceFO.getContent().getLastModifiedTime() != targetFO.getContent().getLastModifiedTime())
					{
						try
						{
							// The old target is deleted before copying. A false return is sent as
							// a failure with retry, just as a thrown exception is.
							if (!targetFO.delete())
							{
								final String errorMessage = SyncUtils.getMessages().getMessage("service.taskerror.cannotdeletetarget", task.getTargetPath());
								SyncTaskDispatcher.dispatchTaskFailure(task, errorMessage, true, true);
								success = false;
							}
						}
						catch(FileSystemException fsex)
						{
							final String errorMessage = SyncUtils.getMessages().getMessage("service.taskerror.cannotdeletetarget", task.getTargetPath());
							reportError(errorMessage, fsex, task, true);		
							success = false;
						}
					}
					else
					{
						success = false;
					}
				}
			}
		}
		catch(FileSystemException fsex)
		{
			// The outer catch covers exists() and the timestamp reads. It reports without retry.
			final String errorMessage = SyncUtils.getMessages().getMessage("service.taskerror.cannotgetlastmodtime", task.getSourcePath(), task.getTargetPath());
			reportError(errorMessage, fsex, task, false);		
			success = false;
		}
		
		if (success)
		{
			// goodStream becomes true once the source stream opens. Later it turns false only when
			// the local fallback for the target stream fails.
			boolean goodStream = false;
			InputStream source = null;
			
			// determine if this is an S3 upload
			boolean isUploadToS3 = "s3".equals(targetFO.getName().getURI().substring(0, 2));
			
			try
			{
				if (isUploadToS3)
				{
					// For S3 targets the source is wrapped in JetS3t's InterruptableInputStream
					// before any progress wrapping.
					source = new InterruptableInputStream(sourceFO.getContent().getInputStream());
				}
				else
				{
					source = sourceFO.getContent().getInputStream();
				}
				goodStream = true;
				
				// add the progress monitor
				if (ServiceManager.getInstance().isReady())
				{
					// The progress wrapper is added only when the ServiceManager reports ready. It
					// sits outermost, so it sees every byte either branch reads.
					source = new ProgressInputStream(task.getSourcePath(), 
												     task.getTargetPath(),
												     task.getFileObjectName(), 
												     sourceFO.getContent().getSize(), 
												     source, 
												     StatusManager.getInstance(), 
												     false);
				}
			}
			catch(FileSystemException fsex)
			{
				final String errorMessage = SyncUtils.getMessages().getMessage("service.taskerror.cannotgetsourcestream", task.getSourcePath());
				reportError(errorMessage, fsex, task, false);
				success = false;
			}
			catch(NullPointerException npex)
			{
				// A NullPointerException anywhere in stream setup, such as a null ServiceManager
				// instance, fails the task without retry.
				final String errorMessage = SyncUtils.getMessages().getMessage("service.taskerror.servicemanagerisnull");
				reportError(errorMessage, npex, task, false);	
				success = false;
			}
			
			if (success)
			{
				if (isUploadToS3)
				{
					// process upload to Amazon S3 
					String bucketName = ((GenericFileName)targetFO.getName()).getHostName();
					String s3FileName = ((GenericFileName)targetFO.getName()).getPath();
					
					try
					{
						// A failed upload has already been reported inside uploadToS3. Here the
						// source is closed and the partial target deleted.
						if (!uploadToS3(source, targetFO.getFileSystem(), bucketName, createS3Object(s3FileName, sourceFO), task))
						{
							// unable to upload, close the source stream
							source.close();
							
							// delete the target file
							targetFO.delete();
						}
						else
						{
							reportStatus(task, moveOperation);
						}
					}
					catch(FileSystemException fsex)
					{
						final String errorMessage = SyncUtils.getMessages().getMessage("service.taskerror.cannotcreates3object", task.toString());
						reportError(errorMessage, fsex, task, true);
					}
					catch(IOException ioex)
					{
						final String errorMessage = SyncUtils.getMessages().getMessage("service.taskerror.cannotclosesourcestream", task.getSourcePath());
						reportError(errorMessage, ioex, task, false);
					}
					
					finally
					{
						// The source stream and both file objects are closed after the upload
						// whether it succeeded or not.
						try
						{
							if (null != source)
							{
								source.close();
							}
							sourceFO.close();
							targetFO.close();
						}
						catch(IOException ioex)
						{
							ioex.printStackTrace();
						}
					}
				}
				else
				{				
						// copy through streams, need to get output stream
						OutputStream target = null;
						// Stays empty unless the fallback below builds a local path. The timestamp
						// fallback later reuses it.
						String fullPath = "";
						
						try
						{
							target = targetFO.getContent().getOutputStream();
						}
						catch(FileSystemException fsex)
						{
							try
							{
								// check to see if the file is a local file
								if ("file:///".equals(targetFO.getName().getURI().substring(0, 8)))
								{	
									// construct a local file system path
									if (SystemInfo.isWindows())
									{
										fullPath = new String(targetFO.getName().getFriendlyURI().substring(8).replace("/", "\\"));
									}
									else
									{
										fullPath = new String(targetFO.getName().getFriendlyURI().substring(7));
									}
									log.debug("Trying alternate file access method...[" + fullPath + "]");
									target = new FileOutputStream(new File(fullPath));
								}
								else
								{
									goodStream = false;
								}
							}
							catch(Exception ex)
							{
								goodStream = false;
							}
							
							if (!goodStream)
							{
								final String errorMessage = SyncUtils.getMessages().getMessage("service.taskerror.cannotgettargetstream", task.getTargetPath());
								reportError(errorMessage, fsex, task, true);		
								log.error(errorMessage);
								success = false;
							}
						}
						
						if (success)
						{
							try 
							{
							// copy block by block
                              if (transferStream(source, target, SyncUtils.clampToBufferSize(sourceFO.getContent().getSize()), task))
                              {
	                               try 
	                               {
	                      			// set the date of the file
	                      			targetFO.getContent().setLastModifiedTime(sourceFO.getContent().getLastModifiedTime());
	                      					
	                      			// For local targets, a source that is not writable makes the
	                      			// copied file read-only through java.io.File.
	                      			if (targetFO.getName().getURI().startsWith("file") && !sourceFO.isWriteable())
	                      			{
	                      				FileAttributeUtil fau = new FileAttributeUtil();
	                      				FileAttribute fa = FileAttribute.READ_ONLY;
	                      				
										File targetFile = new File(new String(targetFO.getName().getFriendlyURI().substring(SystemInfo.isWindows() ? 8 : 7)));
										
										if (FileAttribute.READ_ONLY.equals(fa))
										{
										    targetFile.setReadOnly();
										}
	                      			}
	                               }
	                               catch(Exception fsex)
	                               {
									// FileSystem does not support setting the last modified time
									
									if ("file:///".equals(targetFO.getName().getURI().substring(0, 8)) && 
										fsex.getMessage().contains("Could not set the last modified timestamp")) 
									{
										// The path is rebuilt only if the stream fallback did not
										// already set it, using the same prefix rules as above.
										if (fullPath.isEmpty()) 
										{
											if (SystemInfo.isWindows()) 
											{
												fullPath = new String(targetFO.getName()
														.getFriendlyURI().substring(8).replace("/", "\\"));
											} 
											else 
											{
												fullPath = new String(targetFO
														.getName().getFriendlyURI()
														.substring(7));
											}
										}
										
										log.debug("Trying alternate method to set last modified...[" + fullPath + "]");
	
										try
										{
											// construct a local file system path
											File targetFile = new File(fullPath);
	
											targetFile.setLastModified(sourceFO.getContent().getLastModifiedTime());
										}
										catch(Exception ex)
										{
											final String errorMessage = SyncUtils.getMessages().getMessage("service.taskerror.couldnotsetlastmodtime", task.getTargetPath());
											log.error(errorMessage);
										}
									}
								}
								finally
								{
									// Both file objects are closed before reportStatus, and they
									// are closed again in the finally blocks below.
									sourceFO.close();
									targetFO.close();
								}
								
								reportStatus(task, moveOperation);
                              }
                              else
                              {
                            	  success = false;
                              }
						}
						catch(IOException ioex)
						{
							// An IOException in this block is reported without retry.
							final String errorMessage = SyncUtils.getMessages().getMessage("service.taskerror.couldnotsetlastmodtime", task.getSourcePath(), task.getTargetPath());
							reportError(errorMessage, ioex, task, false);					
						}
						finally 
						{
							try
							{
								if (null != source)
								{
									source.close();
								}
								if (null != target)
								{
									target.close();
								}
								sourceFO.close();
								targetFO.close();
								
								// After a failed or stopped copy, the partial target is deleted
								// only when SyncUtils.shouldCleanUpTarget allows it, and the
								// status manager is then flushed.
								if (!success && SyncUtils.shouldCleanUpTarget())
								{
									// delete target
									targetFO.delete();
									StatusManager.getInstance().flush();
								}
							}
							catch(IOException ioex)
							{
								ioex.printStackTrace();
							}
						}
					}
				}
			}
			
			// Closes the source on paths where the copy never ran, for example when no target
			// stream could be opened.
			try
			{
				if (null != source)
				{
					source.close();	
				}
			}
			catch(IOException ioex)
			{
				ioex.printStackTrace();
			}
		}
		
		// Runs on every path, including the early skips, so the file objects are always closed.
		try
		{
			sourceFO.close();
			targetFO.close();
		}
		catch(IOException ioex)
		{
			ioex.printStackTrace();
		}
	}
	
	// called from within catch blocks
	private static void reportError(final String userMessage, final Exception ex, final FileSystemTask task, final boolean retry)
	{
		// Appends the exception's localized message to the user message. retry becomes the
		// dispatcher's third argument, and the fourth is always true.
		SyncTaskDispatcher.dispatchTaskFailure(task, userMessage + " (Exception = " + ex.getLocalizedMessage() + ")", retry, true);
	}
	
	/**
	 * Records one completed transfer and then asks the ServiceManager to refresh its status.
	 */
	private static void reportStatus(FileSystemTask task, boolean moveOperation)
	{
		FileName targetFName;
		// Only an object whose class is exactly LockedFileSystemTask, not a subclass, with special
		// flag "vss" takes its source folder from the original source object. All other tasks use
		// the current source's parent.
		if (task.getClass().equals(LockedFileSystemTask.class) && "vss".equals(task.getSpecialFlag()))
		{
			targetFName = ((LockedFileSystemTask)task).getOriginalSourceObject().getName().getParent();
		}
		else
		{
			targetFName =  task.getSourceObject().getName().getParent();
		}
		final String sourceFolderURI = targetFName.getFriendlyURI();
		
		try
		{
		    // Records the job, the operation flag, the source and target parent URIs, the source
		    // base name, its size and the special flag. A failure to read the size is only logged.
		    StatusManager.getInstance().recordFileTransfer(task.getAssociatedJobID(), 
						    		                       moveOperation, 
						    		                       sourceFolderURI, 
						    		                       task.getTargetObjects()[0].getName().getParent().getFriendlyURI(), 
						    		                       task.getSourceObject().getName().getBaseName(),
						    		                       task.getSourceObject().getContent().getSize(),
						    		                       task.getSpecialFlag());
		}
		catch(FileSystemException fsex)
		{
			final String errorMessage = SyncUtils.getMessages().getMessage("service.taskerror.cannotgetsourcefilesize", task.getSourcePath());
			log.error(errorMessage);
		}
		
		// Runs even when recording the transfer failed.
		ServiceManager.getInstance().updateStatus(true, true, false);
	}
	
	
	/**
	 * Copies until end of stream, then closes both streams. It returns false if reading or writing
	 * fails, if either close fails, or if a pause ends the transfer early.
	 */
	private static boolean transferStream(InputStream source, OutputStream target, int bufferSize, FileSystemTask task)
	{
        boolean success = true;

        byte[] buf = new byte[bufferSize];
        int len = 0;

        try 
        {
			// Each read fills at most one buffer. With a 4-byte buffer a 10-byte file takes reads
			// of 4, 4 and 2, then -1 ends the loop.
			while ((len = source.read(buf)) != -1) 
			{
				// Checked between chunks. A true result returns false at once without closing the
				// streams here, so the caller's finally block closes them.
				if (SyncUtils.waitWhilePaused(false))
				{
					return false;
				}
			    target.write(buf, 0, len);
			}
		} 
        catch (IOException ioex) 
        {
			final String errorMessage = SyncUtils.getMessages().getMessage("service.taskerror.ioexceptionwhiletransferring", task.toString());
			reportError(errorMessage, ioex, task, false);
			success = false;
		}
        
        // A failed source close is reported without retry, but a failed target close is reported
        // with retry. Both make the result false.
        try
        {
              source.close();
        }
        catch(IOException excep)
        {
			final String errorMessage = SyncUtils.getMessages().getMessage("service.taskerror.cannotclosesourcestream", task.getSourcePath());
			reportError(errorMessage, excep, task, false);
        	success = false;
        }
        
        try
        {
			target.close();
        }
        catch (IOException excep) 
        {
			final String errorMessage = SyncUtils.getMessages().getMessage("service.taskerror.cannotclosetargetstream", task.getTargetPath());
			reportError(errorMessage, excep, task, true);
        	success = false;
		}
        
        return success;
	}
	
	
	/**
	 * Sends the whole stream in one putObject call and returns true only if the call and the
	 * source close both succeed.
	 */
	private static boolean uploadToS3(InputStream source, FileSystem targetFS, String bucketName, S3Object targetObject, FileSystemTask task)
	{
		// The target file system must be the S3 provider's class, or the cast throws.
		com.cybelor.syncengine.core.sync.provider.s3.S3FileSystem s3fs = (com.cybelor.syncengine.core.sync.provider.s3.S3FileSystem)targetFS;
		
		// putObject reads the object's data from this stream.
		targetObject.setDataInputStream(source);
		
    	try
    	{
		    S3Service service = s3fs.getS3Service();

		    service.putObject(bucketName, targetObject);
		    
		    source.close();

		    return true;
    	}
    	catch(S3ServiceException ex)
    	{
			final String errorMessage = SyncUtils.getMessages().getMessage("service.taskerror.cannotuploadtos3", task.toString());
			// A service error is reported with retry. An IOException, which can only come from
			// closing the source, is reported without retry.
			reportError(errorMessage, ex, task, true);
    	}
    	catch(IOException ioex)
    	{
			final String errorMessage = SyncUtils.getMessages().getMessage("service.taskerror.cannotclosesourcestream", task.getSourcePath());
			reportError(errorMessage, ioex, task, false);
    	}
    	
    	return false;
	}
	
	/**
	 * Builds the S3 object with the source's modification time as ISO 8601 metadata, a MIME type
	 * from the file extension, and the source's modification date and length.
	 */
	private static S3Object createS3Object(String s3FileName, FileObject source) throws FileSystemException
	{
		S3Object targetObject = new S3Object(s3FileName); 
      	targetObject.addMetadata("jets3t-original-file-date-iso8601", 
      				             ServiceUtils.formatIso8601Date(new java.util.Date(source.getContent().getLastModifiedTime())));
      	targetObject.setContentType(Mimetypes.getInstance().getMimetype(source.getName().getExtension()));
      	targetObject.setLastModifiedDate(new java.util.Date(source.getContent().getLastModifiedTime()));
      	targetObject.setContentLength(source.getContent().getSize());
      	try
		{
			// The MD5 is computed from a second stream of the source, so the file is read once
			// here and once more for the upload. On any listed error it is only logged and no hash
			// is set.
			targetObject.setMd5Hash(ServiceUtils.computeMD5Hash(source.getContent().getInputStream()));
		}
      	catch(java.security.NoSuchAlgorithmException ex)
		{
      		log.error(ex);
		}
      	catch(java.io.FileNotFoundException ex)
		{
      		log.error(ex);
		}
      	catch(java.io.IOException ex)
		{
      		log.error(ex);
		}
      	
      	return targetObject;
	}
	
	/**
	 * Creates the first target as a folder unless it already exists, and records the creation. The
	 * target array itself must not be null.
	 */
	public static void createFolder(FileSystemTask task)
	{
		if (null != task.getTargetObjects()[0])
		{
			final FileObject folderTemp = task.getTargetObjects()[0];
			
			boolean folderExists = false;
			
			try
			{
				// check again
				folderTemp.refresh();
				// An existing folder returns early with nothing recorded.
				folderExists = folderTemp.exists();
				
				if (folderExists)
				{
					return;
				}
				else
				{
					try
					{
						folderTemp.createFolder();
						
						// update status manager
						try
						{
						    StatusManager.getInstance().recordFolderCreated(task.getAssociatedJobID(), 
				    		                                                task.getTargetObjects()[0].getName().getParent().getFriendlyURI(), 
				    		                                                task.getTargetObjects()[0].getName().getBaseName(), 
				    		                                                task.getSpecialFlag());
						}
						catch(NullPointerException npex)
						{
							final String errorMessage = SyncUtils.getMessages().getMessage("service.taskerror.cannotgettargetfolderinfo", task.getTargetPath());
							log.error(errorMessage);
						}
					}
					catch(FileSystemException fsex)
					{
						final String errorMessage = SyncUtils.getMessages().getMessage("service.taskerror.couldnotcreatefolder", task.getTargetPath());
						reportError(errorMessage, fsex, task, true);
					}
				}
			}
			catch(FileSystemException fsex)
			{
				fsex.printStackTrace();
			}
		}
		else
		{
			final String errorMessage = SyncUtils.getMessages().getMessage("service.taskerror.foldertocreateisnull", task.getTargetPath());
			log.error(errorMessage);
		}
	}
	
	/**
	 * When a FileSystemException is thrown and the FileSystem is file:///,
	 * the folder is created using simple Java file system methods
	 * and the task's target object is set to the target folder. This 
	 * will then exit this method with a true value.
	 */
	public static boolean createTargetFolder(FileSystemTask task, FileSystemOptions opts, FileSystemManager fsm)
	{
		// Returns true when VFS creates the folder. For "file" targets it falls back to
		// java.io.File.mkdirs, and every other failure returns false.
		if (null != task.getTargetObjects()[0])
		{
			try
			{
				task.getTargetObjects()[0].createFolder();
				return true;
			}
			catch(FileSystemException fsex)
			{
				if (task.getTargetObjects()[0].getName().getScheme().equals("file"))
				{
					// there may be an invalid folder name in the string, so try to create 
					// it using basic Java methods
					File targetFolder;
					targetFolder = new File(task.getTargetObjects()[0].getName().getRootURI().substring("file://".length()), 
					                        task.getTargetObjects()[0].getName().getPath());
					// mkdirs returns false when nothing was created, including when the folder
					// already exists, so that case returns false.
					if (targetFolder.mkdirs())
					{
						try
						{
							FileObject newFolder;
							
							if (null != opts)
							{
								newFolder = fsm.resolveFile(targetFolder.getAbsolutePath(), opts);
							}
							else
							{
								newFolder = fsm.resolveFile(targetFolder.getAbsolutePath());
							}
						    
						    if (null == newFolder)
						    {
						    	return false;
						    }
						    else
						    {
						    	// The resolved folder replaces slot 0 of the array returned by
						    	// getTargetObjects.
						    	task.getTargetObjects()[0] = newFolder;
						    	return true;
						    }
						}
						catch(FileSystemException ex)
						{
							log.error(ex);
							return false;
						}
					}
					else
					{
						// still could not create folder, exit
						log.error(fsex);
						return false;
					}
				}
				else
				{
					log.error(fsex);
					return false;
				}
			}
		}
		else
		{
			final String errorMessage = SyncUtils.getMessages().getMessage("service.taskerror.foldertocreateisnull", task.getTargetPath());
			log.error(errorMessage);
			return false;
		}
	}
	
	/**
	 * Deletes the first target and records the deletion. It returns true whenever no
	 * FileSystemException is thrown.
	 */
	public static boolean deleteFile(FileSystemTask task)
	{
		if (null != task.getTargetObjects())
		{
			final FileObject fileTemp = task.getTargetObjects()[0];
			
			try
			{
				// Refreshes before deleting so VFS does not act on cached state.
				fileTemp.refresh();
				fileTemp.delete();

			    StatusManager.getInstance().recordFileDeleted(task.getAssociatedJobID(), 
	                                                          fileTemp.getName().getParent().getFriendlyURI(), 
	                                                          fileTemp.getName().getBaseName(), 
	                                                          task.getSpecialFlag());
			    
				return true;
			}
			catch(FileSystemException fsex)
			{
				final String errorMessage = SyncUtils.getMessages().getMessage("service.taskerror.couldnotdeletefile", task.getTargetPath());
				reportError(errorMessage, fsex, task, true);
				return false;
			}
		}
		else
		{
			final String errorMessage = SyncUtils.getMessages().getMessage("service.taskerror.targetisnull", task.toString());
			log.error(errorMessage);
			return false;
		}
		
	}
	
	/*
	 * Needs to handle both valid and invalid folder names
	 */
	public static boolean deleteFolder(FileSystemTask task)
	{
		if (null != task.getTargetObjects())
		{
			final FileObject fldrTemp = task.getTargetObjects()[0];
			
			try
			{
				if (0 == fldrTemp.getChildren().length)
				{
					// folder empty
					fldrTemp.refresh();
					fldrTemp.delete();
				    StatusManager.getInstance().recordFolderDeleted(task.getAssociatedJobID(), 
		                                                            fldrTemp.getName().getParent().getFriendlyURI(), 
		                                                            fldrTemp.getName().getBaseName(), 
		                                                            task.getSpecialFlag());
					return true;
				}
				else
				{
					return deleteFolderContents(task, fldrTemp);
				}
			}
			catch(FileSystemException fsex)
			{
				final String errorMessage = SyncUtils.getMessages().getMessage("service.taskerror.couldnotdeletefolder", task.getTargetPath());
				reportError(errorMessage, fsex, task, true);
				return false;
			}
		}
		else
		{
			final String errorMessage = SyncUtils.getMessages().getMessage("service.taskerror.targetisnull", task.toString());
			log.error(errorMessage);
			return false;
		}
	}
	
	/**
	 * Returns false if the target array or its first entry is null, if the target does not exist,
	 * or if it is neither a file nor a folder. Other cases go to the matching delete method.
	 */
	public static boolean deleteTarget(FileSystemTask task)
	{
		if (null != task.getTargetObjects())
		{
			final FileObject targetTemp = task.getTargetObjects()[0];
			
			if (null != targetTemp)
			{
				try
				{
					if(!targetTemp.exists())
					{
						return false;
					}
					if (targetTemp.getType().equals(FileType.FOLDER))
					{
						// Folders go straight to deleteFolderContents, skipping the empty-folder
						// shortcut in deleteFolder.
						return deleteFolderContents(task, task.getTargetObjects()[0]);
					}
					else if (targetTemp.getType().equals(FileType.FILE))
					{
						// The file is recorded as checked, with an empty second argument, before
						// it is deleted.
						StatusManager.getInstance().recordFileChecked(task.getAssociatedJobID(), "", targetTemp.getName().getParent().getFriendlyURI(), targetTemp.getName().getBaseName());
						return deleteFile(task);
					}
					else
					{
						return false;
					}
				}
				catch(FileSystemException ex)
				{
					log.error(ex);
					return false;
				}
			}
		}
		
		
		return false;
		
	}
	
	/**
	 * Creates the target folder first, then hands the source and first target to the executor
	 * registered as "standardJob".
	 */
	public static boolean runJob(FileSystemTask task, FileSystemManager fsManager)
	{
		try
		{
			// createFolder reports its own failures and never throws, so the job starts even if
			// the folder could not be created.
			createFolder(task);
			
			SyncExecutor syncServiceImpl = (SyncExecutor)ServiceFactory.getInstance().getService("standardJob");
			syncServiceImpl.executeTask(fsManager, task.getSourceObject(), task.getTargetObjects()[0], task);
		}
		catch(ServiceException ex)
		{
			// The job name from ServiceManager goes into the logged message. The failure is not
			// sent to the dispatcher.
			String errorMessage = SyncUtils.getMessages().getMessage("service.joberror.unabletodetermineservice", 
					      ServiceManager.getInstance().getJob(task.getAssociatedJobID()).getFileSynchronizationJobName(), 
					      ex.getLocalizedMessage());
			log.error(errorMessage, ex);
			return false;
		}
		
		return true;
	}
	
	
	/**
	 * Deletes the folder's files and subfolders that the filter accepts, then the folder itself
	 * only if nothing at this level was excluded. A null folder returns true with nothing
	 * recorded.
	 */
	private static boolean deleteFolderContents(FileSystemTask task, FileObject folder)
	{
		// The job's own exclusions are used when present, otherwise the global ones.
		FileFilter2 filter = ServiceManager.getInstance().getJobExclusions(task.getAssociatedJobID());
		
		if (null == filter)
		{
			filter = ServiceManager.getInstance().getExclusions();
		}

		boolean success = true;
		boolean excluded = false;
		
		if (null != folder)
		{
			StatusManager.getInstance().recordFolderChecked(task.getAssociatedJobID(), "", folder.getName().getParent().getFriendlyURI(), folder.getName().getBaseName());
			
			try
			{
				if (FileType.FOLDER.equals(folder.getType()))
				{
					// The second argument of accept is true for folders and false for files, as in
					// every call in this method.
					if (filter.accept(folder, true))
					{
						FileObject[] children = folder.getChildren();
						
						// Example: with a.txt accepted and b.log rejected, a.txt is deleted and
						// b.log recorded as excluded. The folder is then kept and the method
						// returns false.
						for(FileObject fo : children)
						{
							if (FileType.FILE.equals(fo.getType()) && fo.exists())
							{
								if (filter.accept(fo, false))
								{
									// delete
									StatusManager.getInstance().recordFileChecked(task.getAssociatedJobID(), "", fo.getName().getParent().getFriendlyURI(), fo.getName().getBaseName());
									try
									{
									    fo.delete();
									    StatusManager.getInstance().recordFileDeleted(task.getAssociatedJobID(), 
				                                                                      fo.getName().getParent().getFriendlyURI(), 
				                                                                      fo.getName().getBaseName(), 
				                                                                      task.getSpecialFlag());
									}
									catch(FileSystemException fsex)
									{
										final String errorMessage = SyncUtils.getMessages().getMessage("service.taskerror.couldnotdeletefile", fo.getName().getPath());
										success = false;
										reportError(errorMessage, fsex, task, true);
									}
								}
								else
								{
									// Exclusions are recorded with the parent folder's path and
									// name, not the child's.
									StatusManager.getInstance().recordFileExcluded(task.getAssociatedJobID(), folder.getName().getPath(), folder.getName().getBaseName(), task.getSpecialFlag());
									excluded = true;
								}
							}
							else if (FileType.FOLDER.equals(fo.getType()) && fo.exists())
							{
								// recursive call
								if (filter.accept(fo, true))
								{
								    // The recursive result is not used. Exclusions found deeper do
								    // not set excluded at this level.
								    deleteFolderContents(task, fo);
								}
								else
								{
									StatusManager.getInstance().recordFileExcluded(task.getAssociatedJobID(), folder.getName().getPath(), folder.getName().getBaseName(), task.getSpecialFlag());
									excluded = true;
								}
							}
							else
							{
								// log message
								final String errorMessage = SyncUtils.getMessages().getMessage("service.joberror.unabletodetermineobjecttype", fo.getName().getPath());
								success = false;
								// Children that are neither files nor existing folders are sent as
								// failures with retry.
								SyncTaskDispatcher.dispatchTaskFailure(task, errorMessage, true, true);
							}
						}
					}
					else
					{
						StatusManager.getInstance().recordFileExcluded(task.getAssociatedJobID(), folder.getName().getPath(), folder.getName().getBaseName(), task.getSpecialFlag());
						excluded = true;
					}
					
					// The folder's own deletion runs only if nothing at this level was excluded
					// and the folder still exists. Otherwise the result is false and a message
					// goes to the job log.
					if (!excluded && folder.exists()) 
					{
						try
						{
							folder.refresh();
							folder.delete();
							StatusManager.getInstance().recordFolderDeleted(task.getAssociatedJobID(), 
		                                                                    folder.getName().getParent().getFriendlyURI(), 
		                                                                    folder.getName().getBaseName(), 
		                                                                    task.getSpecialFlag());
						}
						catch(FileSystemException fsex)
						{
							final String errorMessage = SyncUtils.getMessages().getMessage("service.taskerror.couldnotdeletefolder", folder.getName().getPath());
							success = false;
							reportError(errorMessage, fsex, task, true);
						}
					}
					else
					{
						success = false;
						final String errorMessage = SyncUtils.getMessages().getMessage("service.taskerror.couldnotdeletenonemptyfolder", folder.getName().getFriendlyURI());
						StatusManager.getInstance().logMessage(task.getAssociatedJobID(), errorMessage);
					}
				}
				else
				{
					// log message
					final String errorMessage = SyncUtils.getMessages().getMessage("service.joberror.unabletodetermineobjecttype", folder.getName().getPath());
					log.debug("");
					success = false;
					SyncTaskDispatcher.dispatchTaskFailure(task, errorMessage, true, true);
				}
				
			}
			catch(FileSystemException fsex)
			{
				// Any VFS error from the type checks, listing or filtering is reported with retry.
				final String errorMessage = SyncUtils.getMessages().getMessage("service.taskerror.unknownfilesystemexception", task.toString());
				success = false;
				reportError(errorMessage, fsex, task, true);
			}
		}
		
		return success;
	}
	
	/**
	 * Renames the first target to the first renamed target. S3 has no rename, so the file is
	 * deleted and copied again under the new name.
	 */
	public static boolean renameFile(FileSystemTask task)
	{
		// can't rename s3 file, but can simulate with copy
		if (task.getTargetObjects()[0].getName().getScheme().equals("s3"))
		{
			final String errorMessage = SyncUtils.getMessages().getMessage("service.taskerror.s3filerenameissue");
			StatusManager.getInstance().logMessage(task.getAssociatedJobID(), errorMessage);
			// The copy runs only after the old object is deleted. copyFile reports its own
			// failures, so this branch returns true whatever the copy's outcome.
			if (deleteFile(task))
			{
				// set the targetobjects back to the required values
				task.setTargetObjects(task.getTargetObjectsRenamed());
				copyFile(task);
				return true;
			}
			else
			{
				return false;
			}
			
		}
		else
		{
			final FileObject localFOObj = task.getTargetObjects()[0];
			final FileObject targetFOObj = task.getTargetObjectsRenamed()[0];
			
			try
			{
				// If VFS says the rename is not possible, the method returns false without
				// reporting a failure.
				if (localFOObj.canRenameTo(targetFOObj))
				{
					localFOObj.moveTo(targetFOObj);
					
					// update status manager
				    StatusManager.getInstance().recordFileRenamed(task.getAssociatedJobID(), 
	                                                              task.getTargetObjectsRenamed()[0].getName().getParent().getFriendlyURI(), 
	                                                              task.getTargetObjectsRenamed()[0].getName().getBaseName(), 
	                                                              task.getTargetObjects()[0].getName().getBaseName(), 
	                                                              task.getSpecialFlag()); 
					
					return true;
				}
				else
				{
					return false;
				}
			}
			catch(FileSystemException fsex)
			{
				final String errorMessage = SyncUtils.getMessages().getMessage("service.taskerror.couldnotrenamefile", task.getTargetPath());
				reportError(errorMessage, fsex, task, true);
				return false;
			}
			finally
			{
				// Both file objects are closed on every path, including success.
				try
				{
					if (localFOObj != null)
					{
						localFOObj.close();
					}
					if (targetFOObj != null)
					{
						targetFOObj.close();
					}
				}
				catch(FileSystemException ioex)
				{
					ioex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Same steps as renameFile. For S3 there is no delete-and-copy fallback: it logs a message and
	 * returns false.
	 */
	public static boolean renameFolder(FileSystemTask task)
	{
		// s3 folders can't be renamed
		if (task.getTargetObjects()[0].getName().getScheme().equals("s3"))
		{
			final String errorMessage = SyncUtils.getMessages().getMessage("service.taskerror.s3folderrenameissue");
			StatusManager.getInstance().logMessage(task.getAssociatedJobID(), errorMessage);
			return false;
		}
		else
		{
			final FileObject localFOObj = task.getTargetObjects()[0];
			final FileObject targetFOObj = task.getTargetObjectsRenamed()[0];
			
			try
			{
				// If VFS says the rename is not possible, the method returns false without
				// reporting a failure.
				if (localFOObj.canRenameTo(targetFOObj))
				{
					localFOObj.moveTo(targetFOObj);
					
					// update status manager
				    StatusManager.getInstance().recordFolderRenamed(task.getAssociatedJobID(), 
	                                                                task.getTargetObjectsRenamed()[0].getName().getParent().getFriendlyURI(), 
	                                                                task.getTargetObjectsRenamed()[0].getName().getBaseName(), 
	                                                                task.getTargetObjects()[0].getName().getBaseName(), 
	                                                                task.getSpecialFlag()); 
					
					return true;
				}
				else
				{
					return false;
				}
			}
			catch(FileSystemException fsex)
			{
				// The failure uses the same message key as a file rename and is reported with
				// retry.
				final String errorMessage = SyncUtils.getMessages().getMessage("service.taskerror.couldnotrenamefile", task.getTargetPath());
				reportError(errorMessage, fsex, task, true);
				return false;
			}
		}
	}
}
