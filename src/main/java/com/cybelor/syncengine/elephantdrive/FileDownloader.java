package com.cybelor.syncengine.elephantdrive;

import ElephantDrive.Core.ThreadXData;
import ElephantDrive.DataSet.EFSObject;

import com.cybelor.syncengine.ServiceManager;
import com.cybelor.syncengine.SyncUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Helpers for transfers from the service.
 * Compares timestamps and copies a downloaded object to its local target.
 * 
 * 
 */
public class FileDownloader {
	private static Log log = LogFactory.getLog(FileDownloader.class);
	private static String separator = File.separator;
	
	// timestamps closer than the timer delay count as equal
	public static int compareTimestamps(long localTimestamp, long remoteTimestamp) {
		// With a delay of 2000, local 10000 against remote 11500 gives 0, against 13000 gives -1,
		// and against 7000 gives 1.
		int timerDelay = ServiceManager.getTimerDelay();
		long elapsed = 0;
		
		if (((elapsed = Math.abs(localTimestamp - remoteTimestamp)) <= timerDelay) && (elapsed >= 0)){
			return 0;
		} else if (localTimestamp - remoteTimestamp > 0) {
			return 1;
		} else if (localTimestamp - remoteTimestamp < 0) {
			return -1;
		} else {
			return -100;
		}
	}
	
	/**
	 * Copies the object's temp file to target, or into target under the object name when target is
	 * a directory. Directory objects only create the folder.
	 */
	public static boolean downloadObject(EFSObject obj, File target) {
		boolean result = true;
		BufferedInputStream inputStream = null;
		BufferedOutputStream outputStream = null;

		// if the file is a directory, make a local directory and set the
		// objects local file too.
		if((obj.getObjectType() >= ThreadXData.OBJTYPE_MIN_DIR) && (obj.getObjectType() < ThreadXData.OBJTYPE_MAX_DIR)) {
			target.mkdir();
			obj.setLocalFile(target);
			return true;
		} else { // process stream info for regular files
			try {
				// open output stream to new file
				if (target.isDirectory()) {
					File child = new File(target + separator + obj.getObjectName());
					// Names that resolve outside target, such as ones with "..", are refused
					// before any file is opened.
					if (!isWithin(target, child)) {
						log.error("Invalid object name in Get: " + obj.getObjectName());
						return false;
					}
					outputStream = new BufferedOutputStream(new FileOutputStream(child));
				} else 
					outputStream = new BufferedOutputStream(new FileOutputStream(target));
				
				// if file is empty, skip the transfer loop and close the stream
				if (obj.getSizePlainBytes() > 0) {
					// open input stream based on temp file handle
					inputStream = new BufferedInputStream(new FileInputStream(obj.getTempFile()));
					byte buffer[] = new byte[ServiceManager.getInstance().getBufferSize()];
					int data = 0;
			
					// perform the transfer
					while ((data = inputStream.read(buffer)) != -1) {
						outputStream.write(buffer, 0, data);
						// Checked after each write, so an interrupt keeps the bytes copied so far.
						if (SyncUtils.isInterruptedOrFinished())
							break;
					}
				}
				// The local file is recorded only if the sync has not finished; an empty object
				// still leaves a zero-length file.
				if (!SyncUtils.isFinished()) {
					obj.setLocalFile(target.isDirectory() ? new File(target + separator + obj.getObjectName()) : target);
				}
			} catch (IOException e) {
				log.error("File I/O Exception in Get", e);
				result = false;
			} finally {
				// close the streams
				try {
					if (inputStream != null)
						inputStream.close();
					if (outputStream != null)
						outputStream.close();
				} catch (IOException e) {
					log.error("File I/O Exception in Get", e);
					return false;
				}
			}
		}
		return result;
	}
	
	/**
	 * Canonical paths resolve ".." first. The added separator keeps /data/a from matching
	 * /data/ab, and the length check rejects the base itself.
	 */
	private static boolean isWithin(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		String path = file.getCanonicalPath();
		String prefix = basePath.endsWith(separator) ? basePath : basePath + separator;
		return path.startsWith(prefix) && path.length() > prefix.length();
	}
	

}
