// Stand-in for WinPack's RegistryKey (Windows only): no registry can be read here, so opening a key fails.
package com.jniwrapper.win32.registry;

public class RegistryKey {
	public static final RegistryKey CURRENT_USER = new RegistryKey("HKEY_CURRENT_USER");
	public static final RegistryKey LOCAL_MACHINE = new RegistryKey("HKEY_LOCAL_MACHINE");

	private final String name;

	private RegistryKey(String name) {
		this.name = name;
	}

	public RegistryKey openSubKey(String subKey) {
		return openSubKey(subKey, false);
	}

	public RegistryKey openSubKey(String subKey, boolean writable) {
		throw new RegistryException("Registry key " + name + "\\" + subKey + " cannot be opened: the native library is not available");
	}

	public RegistryKeyValues values() {
		return new RegistryKeyValues();
	}

	public void close() {
	}
}
