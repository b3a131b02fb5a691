// Stand-in for WinPack's RegistryValueTransformer.
package com.jniwrapper.win32.registry;

public enum RegistryValueTransformer {
	STRING_EXPAND_TRANSFORMER
}
