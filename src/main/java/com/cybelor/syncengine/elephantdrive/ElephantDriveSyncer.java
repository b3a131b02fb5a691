/*
 * Two-way synchronization between local files and a remote object store, run through one shared
 * Explorer session and a path-keyed cache of remote objects. connect authenticates and fills the
 * cache from the top-level listing, and the sync methods rely on the explorer and cache it sets
 * up; disconnect tears all of them down again. Uploads run from syncLocalPath through
 * findOrCreateRemoteFolder to syncChildren, which walks the local tree and calls uploadFile for
 * each entry; uploadFile creates missing parent folders recursively and passes each new object to
 * createRemoteObject. Downloads run from syncRemoteToLocal to downloadFile or syncFolderToLocal,
 * which recurses through remote listings. Every listing is merged into the cache by
 * storeContainer, and each transfer sets the static currentObject and timer, then stops and nulls
 * the timer when it ends.
 */
package com.cybelor.syncengine.elephantdrive;

import ElephantDrive.Core.Explorer;
import ElephantDrive.Core.ThreadXData;
import ElephantDrive.DataSet.BackupSet;
import ElephantDrive.DataSet.EFSObject;
import ElephantDrive.DataSet.EFSObjectContainer;

import com.elephantdrive.meta.ese.TrunxStub.Guid;
import com.elephantdrive.meta.ese.TrunxStub.ResultObject;
import com.elephantdrive.svc.ese.TrunxStub.MethodDetails;
import com.cybelor.syncengine.ServiceManager;
import com.cybelor.syncengine.StatusManager;
import com.cybelor.syncengine.SyncUtils;
import com.cybelor.syncengine.filter.AcceptAllFilter;
import com.cybelor.syncengine.filter.FileFilter2;
import com.cybelor.syncengine.domain.tasks.FileSystemTask;
import com.cybelor.syncengine.domain.tasks.LockedFileSystemTask;
import com.cybelor.syncengine.controller.SyncTaskDispatcher;
import com.cybelor.syncengine.filetransfer.events.EventLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import javax.swing.Timer;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ElephantDriveSyncer {

	private static Log log = LogFactory.getLog(ElephantDriveSyncer.class);
	/**
	 * Eagerly created shared instance; buildTreeNode lists through it rather than through this.
	 */
	private static ElephantDriveSyncer instance = new ElephantDriveSyncer();

	private Explorer explorer;
	private EFSObjectContainer container;
	private EFSObject rootObject;
	/**
	 * Static, so the connected state is shared by every instance, not held per object.
	 */
	private static boolean connected = false;
	private FileFilter2 fileFilter = new AcceptAllFilter();

	/**
	 * First segment of every remote path built here; loadRootObjects replaces it with the name of
	 * the scheduled root object found on the server.
	 */
	private static String rootName = "My Computers";

	/**
	 * Status timer shared by uploads and downloads; created lazily by a transfer and stopped and
	 * set to null when that transfer ends.
	 */
	private static Timer timer;

	/**
	 * Object currently being transferred; package-visible and static, set at the start of each
	 * transfer and replaced by the server's result.
	 */
	static EFSObject currentObject;

	public static boolean isConnected() {
		return connected;
	}

	/**
	 * The singleton instance
	 */
	public static ElephantDriveSyncer getInstance() {
	    return instance;
	}

	/**
	 * The container field stays null here; the first listing passed to storeContainer becomes the
	 * cache.
	 */
	public ElephantDriveSyncer() {
		new EFSObjectContainer(10);
	}

	/**
	 * Reuses an existing explorer across calls; silent only suppresses the status text. Returns
	 * true only when authentication, host creation, handler registration and root loading all
	 * finish without an exception.
	 */
	public final boolean connect(String ip, String loginName, String password, boolean silent) {
		if (!silent) {
			StatusManager.getInstance().reportText("Attempting to connect to ElephantDrive...");
		}
		String sessionID = null;
		// If building the explorer fails, it stays null, the authentication call below throws
		// inside the try, and connect returns false.
		if (explorer == null) {

			try {
				// Create a new Explorer, which is the main controller
				explorer = new Explorer();

				boolean allowAsync = false;
				explorer.setAsyncTransfersEnabled(allowAsync);
				explorer.setMaxtransitUpFragments(1);
				explorer.setPauseThreadState(false);
			} catch (Exception ex) {
				log.error(ex);
			}
		}

		try {
			// authenticate user
			sessionID = explorer.AuthUserViaWS(ip, loginName, password, false);

			// A null or empty session ID counts as a failed login, and connect returns before
			// connected is set.
			if (sessionID == null || "".equals(sessionID)) {
				log.error("trouble authenticating user [" + loginName + "]");
				return false;
			}

			// Hook up the various events that we care about.
			explorer.createHost();
			explorer.registerEventHandler("CONNECTION_FAILURE_EVENT", new EventLogger());
			explorer.registerEventHandler("IO_FAILURE_EVENT", new EventLogger());
			explorer.registerEventHandler("UKNOWN_EVENT", new EventLogger());

			/* gather folders which are tied to this user on the server side */
			rootObject = loadRootObjects();

			new BackupSet("SNS");
			// Set only on this success path; every failure leaves connected unchanged.
			connected = true;

			return true;

		} catch (Exception e) {
			log.error(e);
		}

		return false;
	}

	/**
	 * Steps check for null, so repeated calls are harmless; nulling explorer and container makes
	 * the next connect build a new session and cache.
	 */
	public final void disconnect() {
		if (log.isDebugEnabled()) {
			log.debug("Stopping Trunx...");
		}
		if (timer != null) {
			timer.stop();
			timer = null;
		}
		if (explorer != null) {
			explorer.logout();
			explorer = null;
		}
		if (container != null) {
			container.clear();
			container = null;
		}
		connected = false;
	}

	/**
	 * Synchronizes a top-level file or local folder to the remote service
	 *
	 * @param localFile
	 *            the File to synchronize
	 * @param jobName
	 *            the job to synchronize
	 * @return false if the path was skipped, could not be resolved remotely, or the job failed
	 */
	public final boolean syncLocalPath(File localFile, String jobName) {
		// Exclusions are reloaded on each call and kept in the field because syncChildren reads
		// fileFilter, not a parameter.
		fileFilter = ServiceManager.getInstance().getExclusions();
		// The true flag asks the filter to judge localFile as a folder, matching how syncChildren
		// passes true for directories and false for files.
		if (fileFilter.accept(localFile, true)) {

			// Look and see what files have changed since
			// this job last ran successfully
			StatusManager.getInstance().reportText("Scanning...");

			// First be sure we have an appropriate EFSObject
			// to represent the folder on the remote side
			EFSObject targetObject = findOrCreateRemoteFolder(localFile, jobName);
			// Null means the remote folder could not be found or created, or a pause ended the
			// lookup; nothing is uploaded.
			if (targetObject == null) {
				return false;
			}

			// Assumes getJob finds the job; the flag decides whether syncChildren recurses into
			// subfolders.
			boolean includeSubfolders = ServiceManager.getInstance().getJob(jobName).isIncludeSubfolders();
			String uuidString = targetObject.getObjectUUID().getGuid();

			return syncChildren(targetObject, localFile, includeSubfolders, jobName);

		} else {
			// notify we're skipping this path
			reportStatus(jobName, localFile.getParent(), localFile.getName());
			return false;
		}
	}

	/**
	 * Lists the remote folder first so its children enter the cache, letting uploadFile find
	 * entries that already exist remotely and compare timestamps instead of recreating them.
	 */
	private boolean syncChildren(EFSObject targetObject, File localFile, boolean includeSubfolders,
			String jobName) {
		File[] localFiles = localFile.listFiles();
		// listFiles returns null for a non-directory or an I/O error; that is treated as an empty
		// folder, so the loop does not run.
		List fileList = localFiles == null ? Collections.EMPTY_LIST : Arrays.asList(localFiles);
		Iterator iter = fileList.iterator();
		File childFile;
		EFSObject cloudObject = null;
		EFSObjectContainer list = null;
		try {
			// Both branches list targetObject; the first listing of an object without children
			// also records when it was listed.
			if (targetObject == null) {
				list = explorer.list(null);
			} else {
				if (targetObject.getChildren() == null) {
					list = explorer.list(targetObject);
					targetObject.setLastList(System.currentTimeMillis());
				} else {
					list = explorer.list(targetObject);
				}
			}
		} catch (Exception ex) {
			log.error(ex);
		}
		if (list != null) {
			storeContainer(list);
		}

		// The loop stops as soon as waitWhilePaused returns true, leaving the remaining children
		// unprocessed.
		while (iter.hasNext() && !SyncUtils.waitWhilePaused(false)) {
			childFile = (File) iter.next();
			cloudObject = null;

			if (childFile.isFile()) {
				// it's a file so sync if necessary
				if (fileFilter.accept(childFile, false)) {
					// Returns the cached or newly created remote object, or null when the file is
					// missing, locked or failed to upload.
					cloudObject = uploadFile(childFile, true, jobName, null);
					StatusManager.getInstance().recordFileChecked(jobName, childFile.getParent(), "",
							childFile.getName());
				} else {
					// notify we're skipping this path
					if (ServiceManager.isJobsEnabled()) {
						StatusManager.getInstance().recordFileChecked(jobName, "", "", "");
					}
					reportStatus(jobName, childFile.getParent(), childFile.getName());
				}
			} else {
				// it's a folder so sync if necessary
				if (fileFilter.accept(childFile, true)) {
					cloudObject = uploadFile(childFile, false, jobName, null);
					StatusManager.getInstance().recordFolderChecked(jobName, childFile.getParent(), "",
							childFile.getName());
				} else {
					// notify we're skipping this path
					if (ServiceManager.isJobsEnabled()) {
						StatusManager.getInstance().recordFolderChecked(jobName, childFile.getParent(), "",
								childFile.getName());
					}
					reportStatus(jobName, childFile.getParent(), childFile.getName());
				}
			}
			// Recursion happens only for directories whose remote object resolved, so a folder
			// that failed to upload skips its whole subtree.
			if (childFile.isDirectory() && cloudObject != null) {
				if (includeSubfolders) {
					String uuidString = cloudObject.getObjectUUID().getGuid();
					syncChildren(cloudObject, childFile, includeSubfolders, jobName);
				}
			}
		}
		StatusManager.getInstance().flush();
		// The result reflects SyncUtils' global finished state, not whether single files failed;
		// those failures are dispatched separately.
		if (SyncUtils.isFinished()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * first checks the cache then if necessary queries the remote system and returns an EFSObject
	 * representing a folder with the path corresponding to the specified File, creating it
	 * remotely if it is missing
	 *
	 * @param localFile
	 *            the File representing the desired EFSObject
	 * @return an EFSObject wrapping the specified localFile
	 */
	public final EFSObject findOrCreateRemoteFolder(
			File localFile, String jobName) {
		EFSObject targetObject;
		EFSObject newRemoteObject;

		// Trunx paths are of the following format:
		// /<root name>/<machine name>/full/path/to/local/mirror
		// so we need to add the root name and machine name
		// to this path.
		String trunxPath = "/" + rootName + "/" + SyncUtils.getHostName();
		// A null localFile, reached when recursion passes the filesystem root, leaves the
		// machine-level path "/My Computers/pc1".
		if (localFile != null) {
			if (localFile.getAbsolutePath().startsWith("/")) {
				trunxPath = trunxPath + localFile.getAbsolutePath();
			} else {
				trunxPath = trunxPath + "/" + localFile.getAbsolutePath();
			}
		}

		trunxPath = trunxPath.replace("\\", "/");
		// A drive root such as "C:\" first becomes ".../pc1/C:/" and then ".../pc1/C:" here, so it
		// matches the cached path form.
		if (trunxPath.endsWith("/")) {
			// it's root folder; remove trailing /
			trunxPath = trunxPath.substring(0, trunxPath.length() - 1);
		}

		try {
			// If no listing has filled container yet, this throws NullPointerException, which the
			// catch below turns into a job failure.
			targetObject = container.findEFSObjectByPath(trunxPath);
			if (targetObject == null) {
				// not in cache, have to check server
				List children;
				EFSObject trunxParent;
				EFSObject trunxFile;
				// Ancestors are resolved first, recursively, until one is found in the cache; a
				// chain that runs past the filesystem root ends in the NullPointerException
				// handler.
				trunxParent = findOrCreateRemoteFolder(localFile.getParentFile(), jobName);
				children = listChildren(trunxParent);
				// Children are matched by full remote path, and a pause between checks abandons
				// the lookup with null.
				for (int i = 0; i < children.size(); i++) {

					if (SyncUtils.waitWhilePaused(false)) {
						return null;
					}

					trunxFile = (EFSObject) children.get(i);
					if (trunxFile.getObjectPath().equals(trunxPath)) {
						// found it
						return trunxFile;
					}
				}
				StatusManager.getInstance().reportText("Checking and creating initial folders...");
				// The new object carries the parent's GUID as its parent UUID, which places it
				// under trunxParent on the server.
				newRemoteObject = buildEFSObject(localFile, trunxParent.getObjectUUID().getGuid(),
						trunxPath, null);

				try {
					// The flags mark this as an initial folder, not a file upload, so
					// createRemoteObject logs a created-initial-folder message instead of
					// recording a transfer.
					newRemoteObject = createRemoteObject(newRemoteObject, true, false, true, jobName);
				} catch (Exception ex) {
					log.error(ex);
					newRemoteObject = null;
				}
				if (newRemoteObject == null) {
					return null;
				}
				// Cached so that later calls for the same path return at the lookup above without
				// contacting the server.
				container.addEFSObject(newRemoteObject);
				return newRemoteObject;
			} else {
				return targetObject;
			}
		} catch (NullPointerException e) {
			log.error(e);
			String errorMessage = "Unable to connect to ElephantDrive service for job ["
					+ ServiceManager.getInstance().getJob(jobName).getFileSynchronizationJobName() + "]";
			SyncTaskDispatcher.dispatchJobFailure(ServiceManager.getInstance().getJob(jobName),
					errorMessage);
			return null;
		}
	}

	/**
	 * Uploads a local File to cloud service
	 *
	 * @param posixFile
	 * @param isFileUpload
	 * @return The EFSObject created for the local File or null.
	 */
	public final EFSObject uploadFile(File posixFile, boolean isFileUpload,
			String jobName, FileSystemTask origTask) {

		// Trunx paths are of the following format:
		// /<root name>/<machine name>/full/path/to/local/mirror
		// so we need to add the root name and machine name
		// to this path.
		String trunxPath = "/" + rootName + "/" + SyncUtils.getHostName();
		// Stays true unless the timestamp check below finds the local copy newer, in which case
		// the upload is recorded as an update.
		boolean isNewFile = true;

		LockedFileSystemTask lockedTask = null;
		// Only a LockedFileSystemTask gets the special path mapping and is reused as the failure
		// task.
		if (origTask != null && LockedFileSystemTask.class.isInstance(origTask)) {
			lockedTask = (LockedFileSystemTask) origTask;
		}

		if (posixFile != null) {
			// A missing file falls through to the final return null without touching the server.
			if (posixFile.exists()) {
				// The first two characters of the original source path replace the "0:" prefix;
				// for example an original path starting "D:" and a path "0:\a\b.txt" give
				// ".../pc1/D:\a\b.txt" before slashes are normalized.
				if (posixFile.getPath().startsWith("0:") && lockedTask != null) {
					trunxPath = trunxPath + "/"
							+ lockedTask.getOriginalSourcePath().substring(0, 2)
							+ posixFile.getPath().substring(2);
				} else {
					if (posixFile.getPath().startsWith("/")) {
						trunxPath = trunxPath + posixFile.getAbsolutePath();
					} else {
						trunxPath = trunxPath + "/" + posixFile.getAbsolutePath();
					}
				}

				trunxPath = trunxPath.replace("\\", "/");

				if (trunxPath.endsWith("/")) {
					// it's root folder; remove trailing /
					trunxPath = trunxPath.substring(0, trunxPath.length() - 1);
				}

				EFSObject trunxObject = container.findEFSObjectByPath(trunxPath);
				// Only files are timestamp-checked; a cached folder is returned as it is.
				if (trunxObject != null && isFileUpload) {
					int ownerCheck = FileDownloader.compareTimestamps(posixFile.lastModified(),
							trunxObject.getLastModifiedDate().getTimeInMillis());
					// A result of 1 discards the cached object, so the file is uploaded again as
					// an update (isNewFile false); -100 is only logged, and any other value keeps
					// the cached object.
					if (ownerCheck == 1) {
						trunxObject = null;
						isNewFile = false;
					} else if (ownerCheck == -100) {
						log.error("math problem!!");
					}
					// otherwise, the remote object and the local objects are in-sync.
				}
				if (trunxObject == null) {
					// not in cache, have to pass it to server for processing
					EFSObject newEFSObject;
					if (isFileUpload) {
						// Opening the file and reading one byte detects a file that cannot be
						// read; an IOException stops the upload before any remote object is
						// created.
						try {
							// Check here to see if the file is locked first
							FileInputStream input = new FileInputStream(posixFile);
							byte[] inBuff = new byte[1];
							try {
								input.read(inBuff, 0, 1);
							} finally {
								input.close();
							}
						} catch (IOException ex) {
							String message = "Source file is locked! [" + posixFile.getAbsolutePath() + "]";
							// Without an incoming task, a new task describing this upload (source
							// file, remote path, job) is built so the failure can be dispatched.
							if (origTask == null) {
								origTask = new FileSystemTask();
								origTask.setSourceFile(posixFile);
								origTask.setActionType(3);
								origTask.setTrunxMode(true);
								origTask.setTrunxIsSource(false);
								origTask.setTrunxPath(trunxPath);
								origTask.setAssociatedJobID(jobName);
							} else {
								if (lockedTask != null) {
									origTask = lockedTask;
								}
							}
							SyncTaskDispatcher.dispatchTaskFailure(origTask, message + " (" + ex.getMessage() + ")", false, true);
							return null;
						}
					}

					// Before we create the file, do we know the parent?
					String parentPath = "/" + rootName + "/" + SyncUtils.getHostName();
					if (posixFile != null) {
						if (posixFile.getPath().startsWith("0:") && lockedTask != null) {
							parentPath = parentPath + "/" + lockedTask.getOriginalSourcePath().substring(
									0, 2) + posixFile.getParentFile().getPath().substring(2);
						} else {
							parentPath = parentPath + "/" + posixFile.getParentFile().getAbsolutePath();
						}
					}

					parentPath = parentPath.replace("\\", "/");
					if (parentPath.endsWith("/")) {
						// it's root folder; remove trailing /
						parentPath = parentPath.substring(0, parentPath.length() - 1);
					}
					// The parent is looked up in the cache by remote path before the child can be
					// created under its GUID.
					EFSObject trunxParent = container.findEFSObjectByPath(parentPath);

					// the parent might not exist, so we will check here
					// to see if we need to CREATE the parent of this file.
					// (This will be recursive)
					if (trunxParent == null) {
						// Creates the missing parent folder by recursing upward as a folder
						// upload, passing the locked task on so the "0:" mapping still applies; a
						// failure anywhere in the chain returns null.
						trunxParent = uploadFile(posixFile.getParentFile(), false, jobName, lockedTask);
						if (trunxParent == null) {
							return null;
						}
					}

					StatusManager.getInstance().reportText("Uploading files and folders...");
					// origPath is set only for locked tasks, so the object records the task's path
					// instead of the canonical local path.
					newEFSObject = buildEFSObject(posixFile, trunxParent.getObjectUUID()
							.getGuid(), trunxPath, (lockedTask == null ? null : posixFile.getPath()));
					if (isFileUpload) {
						// Progress is reported with -1 for both byte counts before the transfer
						// starts.
						StatusManager.getInstance().updateProgressDetail(newEFSObject.getLocalObjectPath(),
								newEFSObject.getObjectPath(), newEFSObject.getObjectName(), -1L, -1L);
					}
					try {
						newEFSObject = createRemoteObject(newEFSObject, isNewFile, isFileUpload, false, jobName);
					} catch (Exception ex) {
						log.error(ex);
						if (origTask == null) {
							origTask = new FileSystemTask();
							origTask.setSourceFile(posixFile);
							origTask.setActionType(3);
							origTask.setTrunxMode(true);
							origTask.setTrunxIsSource(false);
							origTask.setTrunxPath(trunxPath);
							origTask.setAssociatedJobID(jobName);
						} else {
							if (lockedTask != null) {
								origTask = lockedTask;
							}
						}
						log.error("EFSUploadError", ex);
						// Creation errors are dispatched with different flags from the read-check
						// failure above, which passes false as its first flag.
						SyncTaskDispatcher.dispatchTaskFailure(origTask, ex.getMessage(), true, true);
						return null;
					}
					// Only a non-null result is cached; null is still returned so callers skip
					// recursion into it.
					if (newEFSObject != null) {
						container.addEFSObject(newEFSObject);
					}
					return newEFSObject;
				}
				return trunxObject;
			}
		}
		return null;
	}

	/**
	 * Sets currentObject and starts the shared timer, creates the object on the server, uploads
	 * the payload when the server asks for a direct upload, then stops the timer and records the
	 * outcome in StatusManager.
	 */
	private EFSObject createRemoteObject(EFSObject newEFSObject, boolean isNewFile,
			boolean isFileUpload, boolean isInitialFolder, String jobName) {
		currentObject = newEFSObject;
		if (timer == null) {
			// Fires every 250 ms with a listener bound to this syncer; an existing timer is reused
			// rather than replaced.
			timer = new Timer(250, new UploadStatusListener(this));
		}
		if (!timer.isRunning()) {
			timer.start();
		}
		// create the object on the server
		currentObject = explorer.CreateObject(currentObject);

		if (currentObject == null) {
			log.error(newEFSObject.getLocalObjectPath() + "EFS Create failed");
			return null;
		}

		// The payload is sent only when the server status is _CreateDirect; an update is recorded
		// inside this branch, while a new file is recorded below whatever the status was.
		if (currentObject != null && currentObject.getStatus().equals(MethodDetails._CreateDirect)) {
			currentObject = explorer.uploadFile(currentObject, false);
			if (isFileUpload && !isNewFile) {
				StatusManager.getInstance().recordFileTransfer(
						jobName,
						false,
						new File(newEFSObject.getLocalObjectPath()).getParent(),
						newEFSObject.getObjectPath().substring(
								0,
								newEFSObject.getObjectPath().length()
										- newEFSObject.getObjectName().length()),
						newEFSObject.getObjectName(), newEFSObject.getSizePlainBytes(), "");
			}
		}

		if (timer != null) {
			timer.stop();
			timer = null;
		}
		if (isFileUpload) {
			if (isNewFile) {
				StatusManager.getInstance().recordFileTransfer(
                                                jobName,
						true,
						new File(newEFSObject.getLocalObjectPath()).getParent(),
						newEFSObject.getObjectPath().substring(
								0,
								newEFSObject.getObjectPath().length()
										- newEFSObject.getObjectName().length()),
						newEFSObject.getObjectName(), newEFSObject.getSizePlainBytes(), "");
			}
		} else {
			// Folders created by findOrCreateRemoteFolder log a message; folders created during
			// uploads are recorded as created folders.
			if (isInitialFolder) {
				StatusManager.getInstance().logMessageDetail(jobName, "Created initial folder on ElephantDrive ["
						+ newEFSObject.getObjectPath() + "]", null, false);
			} else {
				StatusManager.getInstance().recordFolderCreated(jobName,
						new File(newEFSObject.getLocalObjectPath()).getParent(),
						newEFSObject.getObjectPath().substring(
								0,
								newEFSObject.getObjectPath().length()
										- newEFSObject.getObjectName().length()),
						newEFSObject.getObjectName());
			}
		}

		// Clean up temp files if there are any.
		if (currentObject != null && currentObject.getCryptoFile() != null) {
			currentObject.getCryptoFile().delete();
		}

		return currentObject;
	}

	/**
	 * wraps a new EFSObject around the specified File and on successful returns it.
	 * 
	 * @param posixFile
	 * @param parentUUID
	 * @param trunxPath
	 * @param origPath
	 * @return the EFSObject parsed from the posixFile
	 */
	private EFSObject buildEFSObject(File posixFile, String parentUUID, String trunxPath,
			String origPath) {
		EFSObject newTrunxObject;
		newTrunxObject = new EFSObject(explorer, container);
		try {
			String fileNameString = posixFile.getName();

			// A drive root has an empty name, so the drive prefix is used; for "C:\" the name
			// becomes "C:".
			if (fileNameString.equals("") && posixFile.getAbsolutePath().indexOf(":") != -1) {
				fileNameString = posixFile.getAbsolutePath().substring(0, 2);
			}

			newTrunxObject.setObjectName(fileNameString);
			// getCanonicalPath can throw IOException, which the catch below logs while the partly
			// filled object is still returned.
			newTrunxObject.setLocalObjectPath((origPath == null ? posixFile.getCanonicalPath()
					: origPath));
			newTrunxObject.setObjectPath(trunxPath);
			// The object ID is a random UUID generated on the client for each new object.
			newTrunxObject.setObjectUUID(UUID.randomUUID().toString());
			newTrunxObject.setParentUUID(parentUUID);
			newTrunxObject.setSizePlainBytes(posixFile.length());
			Calendar currentDate = Calendar.getInstance();
			Calendar fileDate = Calendar.getInstance();
			fileDate.setTimeInMillis(posixFile.lastModified());
			// Creation, modification and access dates all come from the local last-modified time.
			newTrunxObject.setCreateDate(fileDate);
			newTrunxObject.setLastModifiedDate(fileDate);
			newTrunxObject.setLastAccessedDate(fileDate);
			// Files are typed by whether the explorer encrypts with a personal key; a path that is
			// neither file nor directory keeps no type set here.
			if (posixFile.isFile()) {
				if (explorer.isEncryptWithPersonalKey()) {
					newTrunxObject.setObjectType(ThreadXData.OBJTYPE_ENC_FILE);
				} else {
					newTrunxObject.setObjectType(ThreadXData.OBJTYPE_FILE);
				}
			}
			if (posixFile.isDirectory()) {
				newTrunxObject.setObjectType(ThreadXData.OBJTYPE_DIR);
			}
		} catch (Exception e) {
			log.error(e);
		}
		return newTrunxObject;
	}

	public final DefaultMutableTreeNode getTree() {
		// rootObject is whatever loadRootObjects returned in connect; a null value makes
		// buildTreeNode start from a placeholder root.
		return buildTreeNode(rootObject);

	}

	private DefaultMutableTreeNode buildTreeNode(EFSObject trunxObject) {
		EFSObject TrunxObject = null;
		List list;
		// The placeholder root has a fixed GUID and the name "/", and listChildren is called with
		// this object.
		if (trunxObject == null) {
			TrunxObject = new EFSObject();
			Guid Guid = new Guid();
			Guid.setGuid("00000000-0000-0000-0000-000000000000");
			TrunxObject.setObjectUUID(Guid.getGuid());
			TrunxObject.setObjectName("/");
		} else {
			TrunxObject = trunxObject;
		}
		// Each node holds an ObjectKey of the object's name and UUID.
		DefaultMutableTreeNode newChild, node = new DefaultMutableTreeNode(new ObjectKey(
				TrunxObject.getObjectName(), TrunxObject.getObjectUUID()));
		list = instance.listChildren(TrunxObject);
		// A failed listing yields a leaf node, so one unreachable folder does not stop the whole
		// tree.
		if (list == null) {
			return node;
		}
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			Object obj = iter.next();
			TrunxObject = (EFSObject) obj;
			// Only non-file objects whose type is neither 0 nor 400 become child nodes, each
			// costing one more server listing as the recursion descends.
			if ((!TrunxObject.isFile()) && (TrunxObject.getObjectType() != 0)
					&& (TrunxObject.getObjectType() != 400)) {
				newChild = buildTreeNode(TrunxObject);
				node.add(newChild);
			}
		}
		return node;
	}

	/**
	 * Returns the children of trunxObject (the top level for null) and merges the listing into the
	 * cache; returns null if listing fails or yields no container.
	 */
	private ArrayList listChildren(EFSObject trunxObject) {
		EFSObjectContainer newContainer = null;
		ArrayList children = null;
		try {
			if (trunxObject == null) {
				newContainer = explorer.list(null);
			} else {
				if (trunxObject.getChildren() == null) {
					newContainer = explorer.list(trunxObject);
					trunxObject.setLastList(System.currentTimeMillis());
				} else {
					newContainer = explorer.list(trunxObject);
				}
			}
			if (newContainer != null) {
				children = Collections.list(newContainer.elements());
			}
		} catch (Exception ex) {
			log.error(ex);
		}
		if (newContainer != null) {
			storeContainer(newContainer);
		}
		return children;
	}

	/**
	 * The first stored listing becomes the cache object itself; later listings are merged into it.
	 */
	private void storeContainer(EFSObjectContainer newContainer) {
		if (container == null) {
			container = newContainer;
		} else {
			container.addEFSObject(newContainer);
		}
	}

	/**
	 * Lists the top level and caches it, then for each scheduled root object adopts its name as
	 * rootName and caches its children; with several such objects the last one's name wins. The
	 * method returns null.
	 */
	private EFSObject loadRootObjects() {
		EFSObjectContainer objContainer = null;
		try {
			objContainer = explorer.list(null);
			if (objContainer != null) {
				storeContainer(objContainer);
			}
			EFSObject rootObj = null;
			// If the listing returned null, this throws inside the try and the exception is only
			// logged.
			Enumeration schedObjList = objContainer.elements();
			while (schedObjList.hasMoreElements()) {
				rootObj = (EFSObject) schedObjList.nextElement();
				if (rootObj.getObjectType() == ThreadXData.OBJTYPE_SCHED_ROOT) {
					// set the name so we know what our sync root folder is
					rootName = rootObj.getObjectName();
					objContainer = explorer.list(rootObj);
					storeContainer(objContainer);
				}
			}
		} catch (Exception ex) {
			log.error(ex);
		}
		return null;
	}

	public final boolean syncRemoteToLocal(String objID, String targetFilePath,
			String jobName, FileSystemTask fsTask) {
		File targetFile = new File(targetFilePath);
		EFSObject obj = null;
		// Reloaded for syncFolderToLocal, which reads the fileFilter field.
		fileFilter = ServiceManager.getInstance().getExclusions();

		if (container != null) {
			container.findEFSObject(objID);
		}
		// The object is resolved only from fresh server info for objID, which is also merged into
		// the cache.
		EFSObjectContainer infoContainer = explorer.listObjectInfo(objID);
		if (infoContainer != null) {
			obj = infoContainer.findEFSObject(objID);
			storeContainer(infoContainer);
		}

		// Returns true whenever the object is found, even if transfers fail; those failures are
		// dispatched as task failures.
		if (obj != null) {
			if (obj.isFile()) {
				downloadFile(obj, targetFile, jobName, fsTask);
			} else {
				// it's a folder so recurse
				boolean includeSubfolders = ServiceManager.getInstance().getJob(jobName).isIncludeSubfolders();
				StatusManager.getInstance().reportText("Checking and creating initial folders...");
				// The local folder is created before its contents are synchronized into it.
				FileDownloader.downloadObject(obj, targetFile);
				StatusManager.getInstance().reportText("Scanning...");
				syncFolderToLocal(obj, targetFile, includeSubfolders, jobName);
			}
			return true;
		} else {
			return false;
		}
	}

	private void downloadFile(EFSObject trunxObject, File targetFile, String jobName,
			FileSystemTask origTask) {
		boolean isNewFile = true;
		currentObject = trunxObject;
		LockedFileSystemTask lockedTask = null;
		if (origTask != null && LockedFileSystemTask.class.isInstance(origTask)) {
			lockedTask = (LockedFileSystemTask) origTask;
		}

		if (trunxObject != null) {
			trunxObject.setLocalFile(targetFile);
		}
		if (trunxObject.isFile()) {
			if (targetFile.exists()) {
				// it already exists locally, check timestamp
				long localtime = targetFile.lastModified();
				long remotetime = trunxObject.getLastModifiedDate()
						.getTimeInMillis();
				// Timestamps are compared with the remote time first; zero or negative returns
				// with the local file untouched, and a positive result downloads it as an update.
				int ownerCheck = FileDownloader.compareTimestamps(remotetime, localtime);
				if (ownerCheck <= 0) {
					return;
				} else {
					isNewFile = false;
				}
			}
			// download
			StatusManager.getInstance().reportText("Downloading files and folders...");
			// Reuses an existing timer if one is already set, so only a new timer gets this
			// download's listener.
			if (timer == null) {
				timer = new Timer(250, new DownloadStatusListener(this,
						targetFile));
			}
			if (!timer.isRunning()) {
				timer.start();
			}
			ResultObject resultObject = null;
			try {
				// A null result means there is no payload; the branch below creates the file with
				// no data fetched.
				resultObject = explorer.getObjectInfo(trunxObject);
				if (resultObject != null) {
					explorer.getObjectPayload(trunxObject, resultObject);
				}
			} catch (Exception ex) {
				log.error(ex);
				// Without an incoming task, a download task keyed by the remote object ID is built
				// so the failure can be dispatched.
				if (origTask == null) {
					origTask = new FileSystemTask();
					origTask.setTargetFiles(new File[]{targetFile});
					origTask.setActionType(3);
					origTask.setTrunxMode(true);
					origTask.setTrunxIsSource(true);
					origTask.setTrunxObjId(trunxObject.getObjectUUID().getGuid());
					origTask.setAssociatedJobID(jobName);
				} else {
					if (lockedTask != null) {
						origTask = lockedTask;
					}
				}
				log.error("EFSDownloadError", ex);
				SyncTaskDispatcher.dispatchTaskFailure(origTask, ex.getMessage(), true, true);
				if (timer != null) {
					timer.stop();
					timer = null;
				}
				return;
			}
			// The timer is stopped and the temporary file removed here too, because this path
			// returns before the shared cleanup below.
			if (resultObject == null) {
				// zero length file
				log.debug("Creating zero length file.."
						+ trunxObject.getObjectName());
				FileDownloader.downloadObject(trunxObject, targetFile);

				if (timer != null) {
					timer.stop();
					timer = null;
				}

				if (currentObject != null && currentObject.getTempFile() != null) {
					currentObject.getTempFile().delete();
				}
				return;
			}

			// write the downloaded object to the target file and report the result
			if (FileDownloader.downloadObject(trunxObject, targetFile)) {
				try {
					// Here the remote parent path is passed before the local parent, the reverse
					// of the upload records.
					StatusManager.getInstance().recordFileTransfer(
                                                            jobName,
							isNewFile,
							trunxObject.getObjectPath().substring(
									0,
									trunxObject.getObjectPath().length()- trunxObject.getObjectName().length()),
							targetFile.getParent(), trunxObject.getObjectName(),
							trunxObject.getSizePlainBytes(), "");
				} catch (StringIndexOutOfBoundsException ex) {
					// fall back when the remote parent path cannot be computed
					StatusManager.getInstance().recordFileTransfer(
                                                            jobName,
							isNewFile,
							"Trunx",
							targetFile.getParent(), trunxObject.getObjectName(),
							trunxObject.getSizePlainBytes(), "");
				}
			} else {
				if (origTask == null) {
					origTask = new FileSystemTask();
					origTask.setTargetFiles(new File[]{targetFile});
					origTask.setActionType(3);
					origTask.setTrunxMode(true);
					origTask.setTrunxIsSource(true);
					origTask.setTrunxObjId(trunxObject.getObjectUUID().getGuid());
					origTask.setAssociatedJobID(jobName);
				} else {
					if (lockedTask != null) {
						origTask = lockedTask;
					}
				}
				SyncTaskDispatcher.dispatchTaskFailure(origTask, null, false, true);
			}
			// Runs after both success and failure of the write, so the timer never outlives this
			// file.
			if (timer != null) {
				timer.stop();
				timer = null;
			}
			if (currentObject != null && currentObject.getTempFile() != null) {
				currentObject.getTempFile().delete();
			}
		} else {
			// it's a folder
			if (!targetFile.exists()) {
				StatusManager.getInstance().reportText("Downloading files and folders...");
				if (FileDownloader.downloadObject(trunxObject, targetFile)) {
					StatusManager.getInstance().recordFolderCreated(jobName,
							targetFile.getParent(),
							targetFile.getName(), "");
				} else {
					// failure
					if (origTask == null) {
						origTask = new FileSystemTask();
						origTask.setTargetFiles(new File[]{targetFile});
						// Folder failures use action type 0, while file failures above use 3.
						origTask.setActionType(0);
						origTask.setTrunxMode(true);
						origTask.setTrunxIsSource(true);
						origTask.setTrunxObjId(trunxObject.getObjectUUID().getGuid());
						origTask.setAssociatedJobID(jobName);
					} else {
						if (lockedTask != null) {
							origTask = lockedTask;
						}
					}
					SyncTaskDispatcher.dispatchTaskFailure(origTask, null, false, true);
				}
			}
		}
	}

	private void syncFolderToLocal(EFSObject rootObject, File rootFile, boolean includeSubfolders, String jobName) {
		// If the listing returns null, the elements call below throws inside the try, and the
		// flush still runs.
		EFSObjectContainer result = explorer.list(rootObject);
		try {
			Enumeration trunxChildren = result.elements();
			EFSObject trunxChild;
			File posixFile;

			while (trunxChildren.hasMoreElements() && !SyncUtils.waitWhilePaused(false)) {
				trunxChild = (EFSObject) trunxChildren.nextElement();
				// Rejecting separators and dot names keeps every child path directly inside
				// rootFile.
				if (!isPlainFileName(trunxChild.getObjectName())) {
					log.error("Skipping remote object with invalid name [" + trunxChild.getObjectName() + "]");
					continue;
				}
				posixFile = new File(rootFile.getCanonicalFile(),
						trunxChild.getObjectName());
				int type = trunxChild.getObjectType();
				// Directory status comes from the remote type range, not from the local file,
				// which may not exist yet.
				boolean isDirectory = type >= ThreadXData.OBJTYPE_MIN_DIR && type < ThreadXData.OBJTYPE_MAX_DIR;
				if (fileFilter.accept(posixFile, isDirectory)) {
					// downloadFile also stores posixFile as the child's local file, which the
					// recursion below uses as its target folder.
					downloadFile(trunxChild, posixFile, jobName, null);
					if (isDirectory) {
						StatusManager.getInstance().recordFolderChecked(jobName, "", "", "");
						if (includeSubfolders) {
							syncFolderToLocal(trunxChild, trunxChild.getLocalFile(), includeSubfolders, jobName);
						}
					} else if (type >= 200 && type < 400) {
						StatusManager.getInstance().recordFileChecked(jobName, "", "", "");
					}
				} else {
					// notify we're skipping this path
					if (type >= 200 && type < 400) {
						if (ServiceManager.isJobsEnabled()) {
							StatusManager.getInstance().recordFileChecked(jobName, "", "", "");
						}
					}
					reportStatus(jobName, posixFile.getParent(), posixFile.getName());
				}
			}
		} catch (Exception ex) {
			log.error(ex);
		}
		StatusManager.getInstance().flush();
	}

	/**
	 * Examples: "a.txt" passes; "", ".", "..", "x/y" and, on Windows, "x\y" are rejected.
	 */
	private static boolean isPlainFileName(String name) {
		if (name == null || name.length() == 0 || ".".equals(name) || "..".equals(name)) {
			return false;
		}
		return name.indexOf('/') == -1 && name.indexOf(File.separatorChar) == -1;
	}

	/**
	 * Records path and name as excluded, with an empty final field.
	 */
	private static void reportStatus(String jobName, String filePath, String fileName) {
		StatusManager.getInstance().recordFileExcluded(jobName, filePath, fileName, "");
	}

}
