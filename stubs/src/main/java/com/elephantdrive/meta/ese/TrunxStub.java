// Stand-in for the ElephantDrive SDK's meta service types: an object id (Guid) and the payload info (ResultObject).
package com.elephantdrive.meta.ese;

public class TrunxStub {
	public static class Guid {
		private String guid;

		public String getGuid() {
			return guid;
		}

		public void setGuid(String guid) {
			this.guid = guid;
		}

		public boolean equals(Object o) {
			return o instanceof Guid && String.valueOf(guid).equals(String.valueOf(((Guid) o).guid));
		}

		public int hashCode() {
			return String.valueOf(guid).hashCode();
		}
	}

	/** Tells that an object has a payload to fetch. */
	public static class ResultObject {
	}
}
