// Stand-in for the ElephantDrive SDK's service types: the status of an object whose payload is sent directly.
package com.elephantdrive.svc.ese;

public class TrunxStub {
	public static class MethodDetails {
		public static final String _CreateDirect = "CreateDirect";
	}
}
