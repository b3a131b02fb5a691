// Stand-in for WinPack's RegistryException (unchecked here).
package com.jniwrapper.win32.registry;

public class RegistryException extends RuntimeException {
	public RegistryException(String message) {
		super(message);
	}
}
