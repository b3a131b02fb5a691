// Stand-in for the ElephantDrive SDK's EFSObject: a file or folder of the online store and its transfer state.
package ElephantDrive.DataSet;

import ElephantDrive.Core.Explorer;
import ElephantDrive.Core.ThreadXData;

import com.elephantdrive.meta.ese.TrunxStub.Guid;

import java.io.File;
import java.util.Calendar;

public class EFSObject {
	private final Guid objectUUID = new Guid();
	private String parentUUID;
	private String objectName = "";
	private String objectPath = "";
	private String localObjectPath;
	private long sizePlainBytes;
	private int objectType;
	private Calendar createDate;
	private Calendar lastModifiedDate;
	private Calendar lastAccessedDate;
	private File localFile;
	private File tempFile;
	private String status = "";
	private long transferred;
	private EFSObjectContainer children;
	private long lastList;

	public EFSObject() {
	}

	/** An object made for the given session; the container is the cache it will be kept in. */
	public EFSObject(Explorer explorer, EFSObjectContainer container) {
	}

	public Guid getObjectUUID() {
		return objectUUID;
	}

	public void setObjectUUID(String uuid) {
		objectUUID.setGuid(uuid);
	}

	public void setParentUUID(String parentUUID) {
		this.parentUUID = parentUUID;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public String getObjectPath() {
		return objectPath;
	}

	public void setObjectPath(String objectPath) {
		this.objectPath = objectPath;
	}

	public String getLocalObjectPath() {
		return localObjectPath;
	}

	public void setLocalObjectPath(String localObjectPath) {
		this.localObjectPath = localObjectPath;
	}

	public long getSizePlainBytes() {
		return sizePlainBytes;
	}

	public void setSizePlainBytes(long sizePlainBytes) {
		this.sizePlainBytes = sizePlainBytes;
	}

	public int getObjectType() {
		return objectType;
	}

	public void setObjectType(int objectType) {
		this.objectType = objectType;
	}

	public void setCreateDate(Calendar createDate) {
		this.createDate = createDate;
	}

	public Calendar getLastModifiedDate() {
		return lastModifiedDate;
	}

	public void setLastModifiedDate(Calendar lastModifiedDate) {
		this.lastModifiedDate = lastModifiedDate;
	}

	public void setLastAccessedDate(Calendar lastAccessedDate) {
		this.lastAccessedDate = lastAccessedDate;
	}

	public File getLocalFile() {
		return localFile;
	}

	public void setLocalFile(File localFile) {
		this.localFile = localFile;
	}

	public boolean isFile() {
		return objectType == ThreadXData.OBJTYPE_FILE || objectType == ThreadXData.OBJTYPE_ENC_FILE;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public long getTransferred() {
		return transferred;
	}

	public void setTransferred(long transferred) {
		this.transferred = transferred;
	}

	/** Nothing is encrypted in this store, so there is no encrypted copy to clean up. */
	public File getCryptoFile() {
		return null;
	}

	public File getTempFile() {
		return tempFile;
	}

	public void setTempFile(File tempFile) {
		this.tempFile = tempFile;
	}

	public EFSObjectContainer getChildren() {
		return children;
	}

	public void setChildren(EFSObjectContainer children) {
		this.children = children;
	}

	public void setLastList(long lastList) {
		this.lastList = lastList;
	}
}
