// Stand-in for the ElephantDrive SDK's Explorer: the online store is kept in a local folder, named by the system
// property "elephantdrive.store" (default: .elephantdrive in the user's home). Its top folders are the account's
// backup roots ("My Computers" holds one folder per computer); an object's id is derived from its path there.
// Sign-in is a plain stand-in: no server is asked and every account is accepted.
package ElephantDrive.Core;

import ElephantDrive.DataSet.EFSObject;
import ElephantDrive.DataSet.EFSObjectContainer;
import ElephantDrive.Event.Event;
import ElephantDrive.Event.EventHandler;

import com.elephantdrive.meta.ese.TrunxStub.ResultObject;
import com.elephantdrive.svc.ese.TrunxStub.MethodDetails;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

public class Explorer {
	private static final String ROOT_NAME = "My Computers";

	private final File store = new File(System.getProperty("elephantdrive.store",
			new File(System.getProperty("user.home"), ".elephantdrive").getPath()));
	private final Map<String, EventHandler> eventHandlers = new HashMap<String, EventHandler>();

	/** Transfers run in the calling thread here. */
	public void setAsyncTransfersEnabled(boolean enabled) {
	}

	/** Each file goes up in one piece here. */
	public void setMaxtransitUpFragments(int fragments) {
	}

	/** Transfers are not paused here. */
	public void setPauseThreadState(boolean paused) {
	}

	/** Signs in: every account is accepted; returns the session id. */
	public String AuthUserViaWS(String service, String loginName, String password, boolean silent) {
		return UUID.randomUUID().toString();
	}

	/** Makes sure this computer has its folder under the backup root. */
	public void createHost() {
		String host;
		try {
			host = InetAddress.getLocalHost().getHostName().toUpperCase();
		} catch (UnknownHostException e) {
			host = "Unavailable";
		}
		new File(new File(store, ROOT_NAME), host).mkdirs();
	}

	public void registerEventHandler(String eventType, EventHandler handler) {
		eventHandlers.put(eventType, handler);
	}

	public void logout() {
		eventHandlers.clear();
	}

	public boolean isEncryptWithPersonalKey() {
		return false;
	}

	/** Lists the children of a folder object, or the backup roots for null; null when there is no such folder. */
	public EFSObjectContainer list(EFSObject folder) {
		String path = folder == null ? "" : folder.getObjectPath();
		File[] files = new File(store, path).listFiles();
		if (files == null) {
			return null;
		}
		EFSObjectContainer children = new EFSObjectContainer(files.length);
		for (File file : files) {
			children.addEFSObject(describe(path + "/" + file.getName()));
		}
		if (folder != null) {
			folder.setChildren(children);
		}
		return children;
	}

	/** Returns a container with the object of that id, empty when there is none; null when the store cannot be read. */
	public EFSObjectContainer listObjectInfo(String objectID) {
		EFSObjectContainer result = new EFSObjectContainer(1);
		try (Stream<Path> paths = Files.walk(store.toPath())) {
			paths.map(p -> "/" + store.toPath().relativize(p).toString().replace(File.separatorChar, '/'))
					.filter(path -> idOf(path).equals(objectID)).findFirst()
					.ifPresent(path -> result.addEFSObject(describe(path)));
		} catch (IOException e) {
			return null;
		}
		return result;
	}

	/** Creates a folder at once; a file gets its id and waits for its payload (uploadFile). */
	public EFSObject CreateObject(EFSObject object) {
		object.setObjectUUID(idOf(object.getObjectPath()));
		if (object.isFile()) {
			object.setStatus(MethodDetails._CreateDirect);
		} else {
			File folder = new File(store, object.getObjectPath());
			if (!folder.isDirectory() && !folder.mkdir()) {
				return null;
			}
			object.setStatus("Created");
		}
		return object;
	}

	/** Sends the payload of a file object from its local path into the store. */
	public EFSObject uploadFile(EFSObject object, boolean async) {
		File target = new File(store, object.getObjectPath());
		object.setStatus("Uploading");
		try {
			copy(new File(object.getLocalObjectPath()), target, object);
		} catch (IOException e) {
			throw new UncheckedIOException(failed(object, "upload", e), e);
		}
		target.setLastModified(object.getLastModifiedDate().getTimeInMillis());
		object.setStatus("Uploaded");
		return object;
	}

	/** Returns the info of a file's payload, null when it has none (an empty file). */
	public ResultObject getObjectInfo(EFSObject object) throws IOException {
		File file = new File(store, object.getObjectPath());
		if (!file.isFile()) {
			throw new IOException("No such object: " + object.getObjectPath());
		}
		return file.length() > 0 ? new ResultObject() : null;
	}

	/** Fetches the payload of a file object into a temporary file (getTempFile). */
	public void getObjectPayload(EFSObject object, ResultObject info) throws IOException {
		File temp = File.createTempFile("efs", ".tmp");
		object.setTempFile(temp);
		object.setStatus("Downloading");
		try {
			copy(new File(store, object.getObjectPath()), temp, object);
		} catch (IOException e) {
			failed(object, "download", e);
			throw e;
		}
		object.setStatus("Downloaded");
	}

	private EFSObject describe(String path) {
		File file = new File(store, path);
		EFSObject object = new EFSObject(this, null);
		object.setObjectUUID(idOf(path));
		object.setObjectName(file.getName());
		object.setObjectPath(path);
		object.setSizePlainBytes(file.isFile() ? file.length() : 0);
		Calendar date = Calendar.getInstance();
		date.setTimeInMillis(file.lastModified());
		object.setLastModifiedDate(date);
		if (file.isFile()) {
			object.setObjectType(ThreadXData.OBJTYPE_FILE);
		} else {
			object.setObjectType(path.lastIndexOf('/') == 0 ? ThreadXData.OBJTYPE_SCHED_ROOT : ThreadXData.OBJTYPE_DIR);
		}
		return object;
	}

	private static String idOf(String path) {
		return UUID.nameUUIDFromBytes(path.getBytes(StandardCharsets.UTF_8)).toString();
	}

	private static void copy(File from, File to, EFSObject object) throws IOException {
		object.setTransferred(0);
		try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
			byte[] buffer = new byte[65536];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
				object.setTransferred(object.getTransferred() + read);
			}
		}
	}

	private String failed(EFSObject object, String operation, IOException e) {
		object.setStatus("Failed");
		EventHandler handler = eventHandlers.get("IO_FAILURE_EVENT");
		if (handler != null) {
			handler.handleEvent(new Event("IO_FAILURE_EVENT", operation, object.getObjectUUID().getGuid(), "Failed", e.getMessage()));
		}
		return "Could not " + operation + " " + object.getObjectPath() + ": " + e.getMessage();
	}
}
