// Stand-in for WinPack's RegistryKeyType.
package com.jniwrapper.win32.registry;

public enum RegistryKeyType {
	EXPAND_SZ
}
