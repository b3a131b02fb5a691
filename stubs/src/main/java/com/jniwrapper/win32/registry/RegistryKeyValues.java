// Stand-in for WinPack's RegistryKeyValues: the values of a key by name.
package com.jniwrapper.win32.registry;

import java.util.HashMap;
import java.util.Map;

public class RegistryKeyValues extends HashMap<String, Object> {
	private static final Map<RegistryKeyType, RegistryValueTransformer> associations = new HashMap<RegistryKeyType, RegistryValueTransformer>();

	public static void registerAssociation(RegistryKeyType type, RegistryValueTransformer transformer) {
		associations.put(type, transformer);
	}
}
