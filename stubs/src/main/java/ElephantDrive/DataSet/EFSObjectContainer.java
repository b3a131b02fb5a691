// Stand-in for the ElephantDrive SDK's EFSObjectContainer: objects of the online store by path.
package ElephantDrive.DataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

public class EFSObjectContainer {
	private final Map<String, EFSObject> objects;

	public EFSObjectContainer(int capacity) {
		objects = new LinkedHashMap<String, EFSObject>(capacity);
	}

	public synchronized void clear() {
		objects.clear();
	}

	public synchronized EFSObject findEFSObjectByPath(String objectPath) {
		return objects.get(objectPath);
	}

	public synchronized EFSObject findEFSObject(String objectUUID) {
		for (EFSObject object : objects.values()) {
			if (objectUUID.equals(object.getObjectUUID().getGuid())) {
				return object;
			}
		}
		return null;
	}

	public synchronized void addEFSObject(EFSObject object) {
		objects.put(object.getObjectPath(), object);
	}

	public void addEFSObject(EFSObjectContainer container) {
		synchronized (container) {
			for (EFSObject object : container.objects.values()) {
				addEFSObject(object);
			}
		}
	}

	public synchronized Enumeration elements() {
		return Collections.enumeration(new ArrayList<EFSObject>(objects.values()));
	}
}
