package com.cybelor.syncengine;

import java.util.Date;

import com.cybelor.syncengine.service.ProgressListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** 
 * Singleton that reports status and progress of sync service operations.
 * Everything is passed on to whatever <class>ProgressListener</class> has been set,
 * and most events are also written to the log.
 */
public class StatusManager {
	private static Log log = LogFactory.getLog(StatusManager.class);
	/**
	 * Created eagerly when the class loads, so getInstance never returns null and needs no
	 * locking.
	 */
	private static StatusManager instance = new StatusManager();
	/**
	 * With no listener set, events are only counted and logged; every listener call below checks
	 * for null first.
	 */
	private ProgressListener listener = null;

	/**
	 * Run counters are zeroed by resetCounters, which logRunStarted calls, and keep their values
	 * after a run ends until the next run starts.
	 */
	private int foldersChecked = 0;
	private int filesChecked = 0;
	private int foldersDeleted = 0;
	private int filesDeleted = 0;
	private int filesAdded = 0;
	private int filesUpdated = 0;
	private int folderAdds = 0;

	private int messageCount = 0;
	private int exceptionCount = 0;
	private long bytesTransferred = 0L;
	/**
	 * Starts true; disableExcludedLogging is the only writer and only sets it false, so once
	 * turned off it stays off for the life of the singleton.
	 */
	private boolean verbose = true;

	private StatusManager() {
		super();
	}

	/**
	 * Returns the StatusManager Singleton
	 * @return The StatusManager Singleton
	 */
	public static StatusManager getInstance() {
		return instance;
	}
	
	/**
	 * Set the <class>ProgressListener</class> to which this class will pass along status messages.
	 * @param listener Implementation of ProgressListener.
	 */
	public final void setListener(ProgressListener listener) {
		// Replacing the listener does not reset counters, so a new listener receives running
		// totals from the next event on.
		this.listener = listener;
	}
	
	/**
	 * Passes a flush request on to the listener, if one is set.
	 */
	public final synchronized void flush () {
		// Calls stop() on the listener, not its flush(); resetCounters is the method that calls
		// the listener's flush().
		if (listener != null) listener.stop();
	}

	/**
	 * Turns off logging of excluded files. The argument is not used.
	 */
	public final void disableExcludedLogging (boolean disableLogging) {
		// Any call turns excluded-file logging off, whatever the argument. Counting of excluded
		// files continues.
		verbose = false;
	}

	/**
	 * Logs file transfer (whether copy or move) and updates read/write progress of file operation.  
	 * The optional message string parameter will be displayed only if it is not blank.
	 * 
	 * @param fileName - name of file being updated
	 * @param isNewFile - boolean describing file operation
	 * @param fromFolder - full name of source folder
	 * @param toFolder - full name of target folder
	 * @param bytesRead - value of bytes read as a part of file transfer
	 * @param optionalMsg - any other detail information such as <code>skipped</code> flag for this file
	 */
	public final synchronized void recordFileTransfer (String fileName, boolean isNewFile, String fromFolder, String toFolder, String anchor, long bytesRead, String optionalMsg) {
		//  Updates file transfer statistics
		bytesTransferred += bytesRead;
		//  Constructs notification for this status update
		String msg = fileName + ("".equals(optionalMsg) ? "" : " - " + optionalMsg);
		
		// Logs either new or updated file operation appropriately
		if (isNewFile) {
			filesAdded++;					
			// The listener receives the counter for the branch taken: filesAdded for new files,
			// filesUpdated otherwise.
			if (listener != null) listener.reportSummary(isNewFile, filesAdded, bytesTransferred);
			log.info(new Date().toString() + " - " + 
					SyncUtils.getMessages().getMessage("service.status.fileadded", anchor, fromFolder, toFolder, msg));
		}
		else {
			filesUpdated++;
			if (listener != null) listener.reportSummary(isNewFile, filesUpdated, bytesTransferred);
			log.info(new Date().toString() + " - " + 
					SyncUtils.getMessages().getMessage("service.status.fileupdated", anchor, fromFolder, toFolder, msg));
		}
	}

	/**
	 * Logs file rename operation.
	 * @param fileName - name of file being updated
	 * @param oldName - old name of file being updated
	 * @param toFolder - full name of folder where files are synchronized
	 * @param fromFolder - full name of other folder where files are synchronized
	 * @param optionalMsg - message string parameter
	 */
	public final synchronized void recordFileRenamed (String fileName, String oldName, String fromFolder, String toFolder, String optionalMsg) {
		// Renames are counted as updates, so they show up in the files updated total of the run
		// summary.
		filesUpdated++;
		if (listener != null) listener.setErrorCount(filesUpdated);
		String msg = fileName + ("".equals(optionalMsg) ? "" : " - " + optionalMsg);
		log.info(new Date().toString() + " - " + 
					SyncUtils.getMessages().getMessage("service.status.filerenamed", toFolder, fromFolder, oldName, msg));
	}

	/**
	 * Logs folder rename operation.
	 * @param folderName - new name of folder being updated
	 * @param oldName - old name of folder being updated
	 * @param toFolder - full name of folder where folders are synchronized
	 * @param fromFolder - full name of other folder where folders are synchronized
	 * @param optionalMsg - message string parameter 
	 */
	public final synchronized void recordFolderRenamed (String folderName, String oldName, String fromFolder, String toFolder, String optionalMsg) {
		// Only writes a log line: no counter changes and the listener is not told.
		String msg = folderName + ("".equals(optionalMsg) ? "" : " - " + optionalMsg);
		log.info(new Date().toString() + " - " + 
					SyncUtils.getMessages().getMessage("service.status.folderrenamed", toFolder, fromFolder, oldName, folderName));
	}

	/**
	 * Updates read/write progress of file operation.
	 * @param fileName - name of file being updated
	 * @param fromFolder - full name of source folder
	 * @param bytesRead - value of bytes in file transfer
	 * @param bytesWritten - file transfer remaining bytes
	 */
	public final synchronized void updateProgress (String fileName, String fromFolder, long bytesRead, long bytesWritten) {
		// Pass-through only: nothing is counted or logged, and nothing happens when no listener is
		// set.
		if (listener != null) listener.reportBytes(fileName, fromFolder, bytesRead, bytesWritten);
	}

	/**
	 * Updates status of an overall file operation such as <code>uploading</code> or <code>downloading</code>.
	 * @param fileName - name of file being updated
	 * @param fromFolder - full name of source folder
	 * @param opName - any other detail information such as operation being performed on file
	 * @param bytesRead - value of bytes read so far in file transfer
	 * @param progressUnit - increment value for progress bar
	 */
	public final synchronized void updateProgressDetail (String fileName, String fromFolder, String opName, long bytesRead, long progressUnit) {
		if (listener != null) listener.reportTransfer(fileName, fromFolder, opName, bytesRead, progressUnit);
	}

	/**
	 *  Updates transaction display in interface for synchronization operation.
	 * @param fromFolderId - backup source item in backup set 
	 * @param fromFolder - full name of source folder
	 * @param toFolderId - backup target item in backup set
	 * @param toFolder - full name of target folder
	 */
	public final synchronized void updateCurrentItem (String fromFolderId, String fromFolder, String toFolderId, String toFolder) {
		if (listener != null) listener.reportFileDone(fromFolderId, fromFolder, toFolderId, toFolder);
	}

	/**
	 * Logs exclusion of a file from checking for operation.
	 * When licensed and the message is <code>rt</code>, the engine's own file and the log files are skipped
	 * without being counted or logged.
	 * @param fileName - name of file being operated on
	 * @param fromFolder - source folder
	 * @param toFolder - destination folder 
	 * @param optionalMsg - message string parameter 
	 */
	public final synchronized void recordFileExcluded (	String fileName, String fromFolder, String toFolder, String optionalMsg) {
		// When licensed, optionalMsg must not be null, because it is lowercased before the
		// compare. The match is case-insensitive, so "RT" also qualifies.
		if (ServiceManager.isLicensed()) {
			if ("rt".equals(optionalMsg.toLowerCase())) {
				// In these checks toFolder is compared with file names and fromFolder with folder
				// paths. A match returns before counting, so these files never reach the summary.
				if (ServiceManager.getEngineName().equals(toFolder)) return;
				if ("/Acme-Backup/Logs".equals(fromFolder)) return;
				if ("/Acme-Backup".equals(fromFolder) && "output.log".equals(toFolder)) return;
				if ("/Acme-Backup".equals(fromFolder) && "error.log".equals(toFolder)) return;
			}
		}
		// Every excluded file that gets past the checks above is counted as an exception in the
		// run summary.
		exceptionCount++;
		if (listener != null) listener.setProgressPercent(exceptionCount);
		// verbose only suppresses the log line; the count and the listener update above still
		// happen.
		if (verbose) {
			String msg = fileName +("".equals(optionalMsg) ? "" : " - " + optionalMsg);
			log.info(new Date().toString() + " - " + 
					SyncUtils.getMessages().getMessage("service.status.fileexcluded", toFolder, fromFolder, msg));
		}
	}

	/**
	 * Logs that a file has been checked for this operation.
	 * @param fileName - name of file being checked
	 * @param fromFolder - source folder
	 * @param toFolder - destination folder
	 * @param optionalMsg - message to log
	 */
	public final synchronized void recordFileChecked (String fileName, String fromFolder, String toFolder, String optionalMsg) {
		// Only counted; no log line is written per checked file.
		filesChecked++;
		if (listener != null) listener.setTotalFiles(filesChecked);
	}

	/**
	 * Logs that a file has been deleted.
	 * @param fileName  - name of the file deleted
	 * @param fromFolder  - source folder
	 * @param toFolder - destination folder
	 * @param optionalMsg - message to log
	 */
	public final synchronized void recordFileDeleted (String fileName, String fromFolder, String toFolder, String optionalMsg) {
		filesDeleted++;
		if (listener != null) listener.setFilesSkipped(filesDeleted);
		String msg = fileName + ("".equals(optionalMsg) ? "" : " - " + optionalMsg);
		log.info(new Date().toString() + " - " + 
					SyncUtils.getMessages().getMessage("service.status.filedeleted", toFolder, fromFolder, msg));
	}

	/**
	 * Logs that a folder has been checked for this operation.
	 * @param folderName  - name of the folder checked
	 * @param fromFolder  - source folder
	 * @param toFolder    - destination folder
	 * @param optionalMsg - message to log
	 */
	public final synchronized void recordFolderChecked (String folderName, String fromFolder, String toFolder, String optionalMsg) {
		// Only counted; no log line is written per checked folder.
		foldersChecked++;
		if (listener != null) listener.setFilesDeleted(foldersChecked);
	}

	/**
	 * Logs that a folder has been created.
	 * @param folderName  - name of the folder created
	 * @param fromFolder  - source folder
	 * @param toFolder    - destination folder
	 * @param optionalMsg - message to log
	 */
	public final synchronized void recordFolderCreated (String folderName, String fromFolder, String toFolder, String optionalMsg) {
		folderAdds++;
		if (listener != null) listener.setFilesCopied(folderAdds);
		String msg = folderName + ("".equals(optionalMsg) ? "" : " - " + optionalMsg);
		log.info(new Date().toString() + " - " + 
					SyncUtils.getMessages().getMessage("service.status.foldercreated", toFolder, fromFolder, msg));
	}

	/**
	 * Logs that a folder has been deleted.
	 * @param folderName  - name of the folder deleted
	 * @param fromFolder  - source folder
	 * @param toFolder    - destination folder
	 * @param optionalMsg - message to log
	 */
	public final synchronized void recordFolderDeleted (String folderName, String fromFolder, String toFolder, String optionalMsg) {
		foldersDeleted++;
		if (listener != null) listener.setFilesOverwritten(foldersDeleted);
		String msg = folderName + ("".equals(optionalMsg) ? "" : " - " + optionalMsg); 
		log.info(new Date().toString() + " - " + 
					SyncUtils.getMessages().getMessage("service.status.folderdeleted", toFolder, fromFolder, msg));
	}

	/**
	 * Logs a message occurring during the backup to the interface without location specific details.
	 * @param operation - name of operation
	 * @param fileDetail - any other detail information
	 */
	public final synchronized void logMessage (String operation, String fileDetail) {
		// Goes through the normal logging path, so the message is timestamped, logged and counted.
		logMessageDetail (operation, fileDetail, null, false);
	}

	/**
	 * Passes a line of information to the interface only.
	 * @param messageLine - message line of information to log
	 * @param forceWriting - not used
	 */
	private synchronized void reportLine (String messageLine, boolean forceWriting) {
		// Always uses forceWrite, so the line goes to the listener only: it is not logged or
		// counted, and it is dropped when no listener is set.
		logMessageDetail("",messageLine, null, true);
	}

	/**
	 * Logs a message occurring during the backup and passes it to the interface.
	 * When forceWrite is set, the line is passed to the interface as it is, without logging or counting it.
	 * @param operation - name of operation occurring such as creating folder
	 * @param messageLine - message text describing of operation
	 * @param exception - not used
	 * @param forceWrite - whether to pass the line to the interface only
	 */
	public final synchronized void logMessageDetail (String operation, String messageLine, Exception exception, boolean forceWrite) {
		// Only non-forced lines get the timestamp prefix, reach the log and raise messageCount.
		// Forced lines reach the listener unchanged.
		if (forceWrite == false) {
			messageLine = new Date().toString() + " - " + messageLine;
			// With an empty operation the logged line is just the timestamped text. Otherwise that
			// text and the operation fill the messagegenerated template. A null operation is not
			// treated as empty.
			if (!"".equals(operation)) {
				messageLine = SyncUtils.getMessages().getMessage("service.status.messagegenerated", messageLine, operation);
			}
			log.info(messageLine);
			messageCount++;
		}
		if (listener != null) {
			// The count is read after the increment, so the first logged message arrives with 1.
			// Forced lines carry the current count unchanged.
			listener.reportItemStatus(messageLine, messageCount, forceWrite);
		}
	}

	/**
	 * Passes a status line to the interface.
	 * @param operation - name of operation occurring such as determining pre-requisites
	 * @param progressUnit - further detail passed to the listener
	 */
	public final synchronized void reportStatusLine (String operation, String progressUnit) {
		if (listener != null) listener.startJob(operation, progressUnit);
	}

	/**
	 * Updates the status summary at the bottom of the main window.  
	 * Only one status can be visible at a time.  
	 * @param statusText - current status of backup
	 */
	public final synchronized void reportText (String statusText) {
		if (listener != null) listener.reportMessage(statusText);
	}
	
	/**
	 * Sets elapsed time (real) for backup to the progress indicator.
	 * @param elapsedTime - real time elapsed since start of backup
	 */
	public final synchronized void reportElapsed (long elapsedTime) {
		// Elapsed time is passed through as milliseconds; formatting is up to the listener.
		if (listener != null) listener.setTotalBytes(elapsedTime);
	}
	 
	/**
	 * Passes the current folder and file counts to the interface.
	 * @param folderCount - number of folders currently being processed
	 * @param fileCount - number of files currently being processed
	 */
	public final synchronized void reportProgressCounts (int folderCount, int fileCount) {
		if (listener != null) listener.setCounts(folderCount, fileCount);
	}

	/**
	 * Logs any messages for start of run to the interface, logging and verbosity.
	 */
	public final synchronized void logRunStarted () {
		// Order matters: the header is logged, then counters are zeroed, then the listener begins
		// and shows the running text. No counts from the previous run leak into the new one.
		log.info(SyncUtils.getMessages().getMessage("service.status.runstarted", ServiceManager.getProjectName(), new Date()));

		// Without a listener, the project is always logged as not yet saved.
		if (listener != null && listener.isCancelled()) {
			log.info("   " + ServiceManager.getProjectName() + ": " + listener.getStatusText());
		} else {
			log.info("   " + ServiceManager.getProjectName() + ": Not Yet Saved");
		}
		log.info("");
		resetCounters();
		if (listener != null) listener.begin();
		reportText(SyncUtils.getMessages().getMessage("service.status.running"));
	}

	/**
	 * Logs the start of a synchronization scan.
	 * @param key - name of backup being captured
	 * @param from - source folder
	 * @param to - target folder
	 */
	public final synchronized void logScanStarted (String key, String from, String to) {
		log.info(new Date().toString() + " - " + 
				SyncUtils.getMessages().getMessage("service.status.scanstarted", from, to, key));
	}

	/**
	 * Logs the start of real-time synchronization.
	 * @param key - name of backup being captured
	 * @param from - source folder
	 * @param to - target folder
	 */
	public final synchronized void logRealtimeStarted (String key, String from, String to) {
		log.info(new Date().toString() + " - " + 
				SyncUtils.getMessages().getMessage("service.status.rtstarted", from, to, key));
	}

	/**
	 * Sets all counters to zero so that a new session starts from a clean state.
	 */
	public final synchronized void resetCounters() {
		foldersChecked = 0;
		filesChecked = 0;
		foldersDeleted = 0;
		filesDeleted = 0;
		filesAdded = 0;
		filesUpdated = 0;
		folderAdds = 0;
		messageCount = 0;
		exceptionCount = 0;
		bytesTransferred = 0L;
		// Runs after the zeroing, so the listener is flushed only once the counters are already at
		// zero.
		if (listener != null) listener.flush();
	}	

	/**
	 * Logs any end messages for run to the interface, logging and verbosity.
	 */
	public final synchronized void logRunCompleted () {
		// The interface summary is built only when a listener is set; the log summary below is
		// always written.
		if (listener != null) {
			// All summary lines go through reportLine, so they are neither logged nor counted and
			// leave messageCount as the run's own total.
			reportLine("", true);
			reportLine(SyncUtils.getMessages().getMessage("service.status.divider"), true);
			if (messageCount == 0) {
				reportLine("  " + SyncUtils.getMessages().getMessage("service.status.nomessages"), true);
			} else {
				reportLine("  " + SyncUtils.getMessages().getMessage("service.status.messages", Integer.valueOf(messageCount)), true);
			}
			reportLine("  " + SyncUtils.getMessages().getMessage("service.status.exceptions", Integer.valueOf(exceptionCount)), true);
			reportLine("  " + SyncUtils.getMessages().getMessage("service.status.foldersdeleted", Integer.valueOf(foldersDeleted)), true);
			reportLine("  " + SyncUtils.getMessages().getMessage("service.status.folderscreated", Integer.valueOf(folderAdds)), true);
			reportLine("  " + SyncUtils.getMessages().getMessage("service.status.folderschecked", Integer.valueOf(foldersChecked)), true);
			
			reportLine("  " + SyncUtils.getMessages().getMessage("service.status.filesdeleted", Integer.valueOf(filesDeleted)), true);
			reportLine("  " + SyncUtils.getMessages().getMessage("service.status.filesupdated", Integer.valueOf(filesUpdated)), true);
			reportLine("  " + SyncUtils.getMessages().getMessage("service.status.filesadded", Integer.valueOf(filesAdded)), true);
			reportLine("  " + SyncUtils.getMessages().getMessage("service.status.fileschecked", Integer.valueOf(filesChecked)), true);
			
			reportLine("  " + SyncUtils.getMessages().getMessage("service.status.totaltransferred", SyncUtils.formatBytes(bytesTransferred)), true);
			reportLine("  " + SyncUtils.getMessages().getMessage("service.status.elaspedtime", SyncUtils.formatElapsed(ServiceManager.getElapsedTime())), true);
			if (!listener.isCancelled()) {
				reportLine("  " + SyncUtils.getMessages().getMessage("service.status.projectnotsaved", ServiceManager.getProjectName()), true);
			} else {
				reportLine("  " + SyncUtils.getMessages().getMessage("service.status.projectsaved", ServiceManager.getProjectName(), listener.getStatusText()), true);
			}
			reportLine(SyncUtils.getMessages().getMessage("service.status.runcompleted", ServiceManager.getProjectName(), new Date()), true);
			// Ends in this order: stop the listener, zero the active counts, show the completed
			// text, then pause the listener.
			flush();
			// Clears the active job and task counts, so the display does not keep the last values
			// a timer listener sent.
			reportProgressCounts(0, 0);
			reportText(SyncUtils.getMessages().getMessage("service.status.completed"));
			listener.pause();
		}
		// The log lists the same items in the reverse order of the interface summary. Update both
		// places when adding a counter.
		log.info("");
		log.info(SyncUtils.getMessages().getMessage("service.status.runcompleted", ServiceManager.getProjectName(), new Date()));
		if (listener != null) {
			if (!listener.isCancelled()) {
				log.info("  " + SyncUtils.getMessages().getMessage("service.status.projectnotsaved", ServiceManager.getProjectName()));
			} else {
				log.info("  " + SyncUtils.getMessages().getMessage("service.status.projectsaved", ServiceManager.getProjectName(), listener.getStatusText()));
			}
		}
		log.info("  " + SyncUtils.getMessages().getMessage("service.status.elaspedtime", SyncUtils.formatElapsed(ServiceManager.getElapsedTime())));
		log.info("  " + SyncUtils.getMessages().getMessage("service.status.totaltransferred", SyncUtils.formatBytes(bytesTransferred)));
		log.info("  " + SyncUtils.getMessages().getMessage("service.status.fileschecked", Integer.valueOf(filesChecked)));
		
		log.info("  " + SyncUtils.getMessages().getMessage("service.status.filesadded", Integer.valueOf(filesAdded)));
		log.info("  " + SyncUtils.getMessages().getMessage("service.status.filesupdated", Integer.valueOf(filesUpdated)));
		log.info("  " + SyncUtils.getMessages().getMessage("service.status.filesdeleted", Integer.valueOf(filesDeleted)));
		
		log.info("  " + SyncUtils.getMessages().getMessage("service.status.folderschecked", Integer.valueOf(foldersChecked)));
		log.info("  " + SyncUtils.getMessages().getMessage("service.status.folderscreated", Integer.valueOf(folderAdds)));
		log.info("  " + SyncUtils.getMessages().getMessage("service.status.foldersdeleted", Integer.valueOf(foldersDeleted)));
		log.info("  " + SyncUtils.getMessages().getMessage("service.status.exceptions", Integer.valueOf(exceptionCount)));
		if (messageCount == 0) {
			log.info("  " + SyncUtils.getMessages().getMessage("service.status.nomessages"));
		} else {
			log.info("  " + SyncUtils.getMessages().getMessage("service.status.messages", Integer.valueOf(messageCount)));
		}
		log.info(SyncUtils.getMessages().getMessage("service.status.divider"));
		log.info("");
	}

	/**
	 * Logs any end messages for a cancelled run to the interface, logging and verbosity.
	 */
	public final synchronized void logRunCancelled() {
		// Same summary as a completed run, but without indentation, with cancelled texts, and
		// ending with resume() instead of pause().
		if (listener != null) {
			reportLine("", true);
			reportLine(SyncUtils.getMessages().getMessage("service.status.divider"), true);
			if (messageCount == 0) {
				reportLine(SyncUtils.getMessages().getMessage("service.status.nomessages"), true);
			} else {
				reportLine(SyncUtils.getMessages().getMessage("service.status.messages", Integer.valueOf(messageCount)), true);
			}

			reportLine(SyncUtils.getMessages().getMessage("service.status.exceptions", Integer.valueOf(exceptionCount)), true);
			reportLine(SyncUtils.getMessages().getMessage("service.status.foldersdeleted", Integer.valueOf(foldersDeleted)), true);
			reportLine(SyncUtils.getMessages().getMessage("service.status.folderscreated", Integer.valueOf(folderAdds)), true);
			reportLine(SyncUtils.getMessages().getMessage("service.status.folderschecked", Integer.valueOf(foldersChecked)), true);
			
			reportLine(SyncUtils.getMessages().getMessage("service.status.filesdeleted", Integer.valueOf(filesDeleted)), true);
			reportLine(SyncUtils.getMessages().getMessage("service.status.filesupdated", Integer.valueOf(filesUpdated)), true);
			reportLine(SyncUtils.getMessages().getMessage("service.status.filesadded", Integer.valueOf(filesAdded)), true);
			reportLine(SyncUtils.getMessages().getMessage("service.status.fileschecked", Integer.valueOf(filesChecked)), true);
			
			reportLine(SyncUtils.getMessages().getMessage("service.status.totaltransferred", SyncUtils.formatBytes(bytesTransferred)), true);
			reportLine(SyncUtils.getMessages().getMessage("service.status.elaspedtime", SyncUtils.formatElapsed(ServiceManager.getElapsedTime())), true);
			if (!listener.isCancelled()) {
				reportLine(SyncUtils.getMessages().getMessage("service.status.projectnotsaved", ServiceManager.getProjectName()), true);
			} else {
				reportLine(SyncUtils.getMessages().getMessage("service.status.projectsaved", ServiceManager.getProjectName(), listener.getStatusText()), true);
			}
			reportLine(SyncUtils.getMessages().getMessage("service.status.runcancelled", ServiceManager.getProjectName(), new Date()), true);
			flush();
			reportProgressCounts(0, 0);
			reportText(SyncUtils.getMessages().getMessage("service.status.cancelled"));
			listener.resume();
		}
		
		// Also write the summary to the log
		log.info("");
		log.info(SyncUtils.getMessages().getMessage("service.status.runcancelled", ServiceManager.getProjectName(), new Date()));
		if (listener != null) {
			if (!listener.isCancelled()) {
				log.info(SyncUtils.getMessages().getMessage("service.status.projectnotsaved", ServiceManager.getProjectName()));
			} else {
				log.info(SyncUtils.getMessages().getMessage("service.status.projectsaved", ServiceManager.getProjectName(), listener.getStatusText()));
			}
		}
		log.info(SyncUtils.getMessages().getMessage("service.status.elaspedtime", SyncUtils.formatElapsed(ServiceManager.getElapsedTime())));
		log.info(SyncUtils.getMessages().getMessage("service.status.totaltransferred", SyncUtils.formatBytes(bytesTransferred)));
		log.info(SyncUtils.getMessages().getMessage("service.status.fileschecked", Integer.valueOf(filesChecked)));

		log.info(SyncUtils.getMessages().getMessage("service.status.filesadded", Integer.valueOf(filesAdded)));
		log.info(SyncUtils.getMessages().getMessage("service.status.filesupdated", Integer.valueOf(filesUpdated)));
		log.info(SyncUtils.getMessages().getMessage("service.status.filesdeleted", Integer.valueOf(filesDeleted)));

		log.info(SyncUtils.getMessages().getMessage("service.status.folderschecked", Integer.valueOf(foldersChecked)));
		log.info(SyncUtils.getMessages().getMessage("service.status.folderscreated", Integer.valueOf(folderAdds)));
		log.info(SyncUtils.getMessages().getMessage("service.status.foldersdeleted", Integer.valueOf(foldersDeleted)));
		log.info(SyncUtils.getMessages().getMessage("service.status.exceptions", Integer.valueOf(exceptionCount)));
		if (messageCount == 0) {
			log.info(SyncUtils.getMessages().getMessage("service.status.nomessages"));
		} else{
			log.info(SyncUtils.getMessages().getMessage("service.status.messages", Integer.valueOf(messageCount)));
		}
		log.info(SyncUtils.getMessages().getMessage("service.status.divider"));
		log.info("");
		// With a listener this is the second stop() call of this method; without one it does
		// nothing.
		flush();
	}
}
