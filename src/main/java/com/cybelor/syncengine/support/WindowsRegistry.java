/*
 * Reads the Windows registry for the path variable table. collectRegistryPaths copies the current
 * user's shell folder entries, then environment entries, then HOMESHARE into the map and path-key
 * set it is given. A later source therefore overwrites an earlier entry of the same lower-cased
 * name. isServerOs and isLocalDrive answer platform questions, and addLibraryPath adds the
 * relative directory "bin" to the native library loader's search path.
 */
package com.cybelor.syncengine.support;

import com.jniwrapper.DefaultLibraryLoader;
import com.jniwrapper.win32.io.FileSystem;
import com.jniwrapper.win32.registry.RegistryException;
import com.jniwrapper.win32.registry.RegistryKey;
import com.jniwrapper.win32.registry.RegistryKeyType;
import com.jniwrapper.win32.registry.RegistryKeyValues;
import com.jniwrapper.win32.registry.RegistryValueTransformer;

import java.io.File;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WindowsRegistry {

	private final static Log log = LogFactory.getLog(WindowsRegistry.class.getName());

	public static void addLibraryPath() {
		DefaultLibraryLoader.getInstance().addPath("bin");
	}

	public static void collectRegistryPaths(Set pathKeys, Map variables) {
		// Registered before any key is read, so EXPAND_SZ values are converted with the
		// string-expand transformer.
		RegistryKeyValues
				.registerAssociation(RegistryKeyType.EXPAND_SZ, RegistryValueTransformer.STRING_EXPAND_TRANSFORMER);
		RegistryKey subFolderCurrentUser = null;
		try {
			// Tries "Shell Folder" first and, on RegistryException, "Shell Folders". If both fail,
			// the error is logged and this source is skipped.
			subFolderCurrentUser = RegistryKey.CURRENT_USER
			        .openSubKey("Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folder\\", false);
		}
		catch (RegistryException e) {
			try {
				subFolderCurrentUser = RegistryKey.CURRENT_USER
						.openSubKey("Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\\", false);
			}
			catch (RegistryException e1) {
				log
				        .error(
				                "unable to location appropriate registry folder [CURRENT_USER\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folder(s)\\]",
				                e);
			}
		}
		if (subFolderCurrentUser != null) {
			RegistryKeyValues subFolders = subFolderCurrentUser.values();
			for (Object key: subFolders.keySet()) {
				// Entries with empty text are skipped. Names are lower-cased because
				// PathVariables.expand lower-cases tokens before lookup.
				if (!"".equals(subFolders.get((String) key).toString())) {
					final String itemKey = ((String) key).toLowerCase();
					variables.put(itemKey, subFolders.get((String) key).toString());
					pathKeys.add(itemKey);
				}
			}
			subFolderCurrentUser.close();
			subFolderCurrentUser = null;
		}
		RegistryKey currentUserEnvironmentFolder = null;
		try {
	        currentUserEnvironmentFolder = RegistryKey.CURRENT_USER.openSubKey("Environment\\", false);
        }
        catch (RegistryException e) {
        	log
			.error(
			        "unable to location appropriate registry folder [CURRENT_USER\\Environment]",
			        e);
        }
		if (currentUserEnvironmentFolder != null) {
			RegistryKeyValues userEnvironmentItems = currentUserEnvironmentFolder.values();
			for (Object key: userEnvironmentItems.keySet()) {
				if (!"".equals(userEnvironmentItems.get((String) key).toString())) {
					final String itemKey = ((String) key).toLowerCase();
					variables.put(itemKey, userEnvironmentItems.get((String) key).toString());
					pathKeys.add(itemKey);
				}
			}
			currentUserEnvironmentFolder.close();
			currentUserEnvironmentFolder = null;
		}
		
		// A missing key or HOMESHARE value surfaces as an exception, for example a
		// NullPointerException from toString, which triggers the second spelling. If that also
		// fails, a NullPointerException is ignored silently and other exceptions are logged.
		try {
			RegistryKey local = RegistryKey.CURRENT_USER.openSubKey("Volatile Environment\\");
			variables.put("homeshare", local.values().get("HOMESHARE").toString());
			pathKeys.add("homeshare");
		}
		catch ( Exception e ) {
			try {
				RegistryKey local = RegistryKey.CURRENT_USER.openSubKey("VolatileEnvironment\\");
				variables.put("homeshare", local.values().get("HOMESHARE").toString());
				pathKeys.add("homeshare");
			}
			catch ( Exception ex ) {
				if ( !(ex instanceof NullPointerException) ) {
					log.error(
							"unable to location appropriate registry folder [CURRENT_USER\\Volatile_Environment]", e);
				}
			}
		}
    }

	public static boolean isServerOs() {
		try {
			if (!SystemInfo.isWindows()) {
				return false;
			}
			// Any failure, such as a missing key or value, is caught and reported as false. The
			// test is a case-insensitive substring match, so "ServerNT" counts as a server and
			// "WinNT" does not.
			final RegistryKey local = RegistryKey.LOCAL_MACHINE.openSubKey("System\\CurrentControlSet\\Control\\ProductOptions\\");
			final Object value = local.values().get("ProductType");
			final String serverValue = value.toString();
			return serverValue.toLowerCase().contains("server");
		}
		catch (Exception e) {
			log.error( e );
			return false;
		}
    }

	/**
	 * Outside Windows this is always false. On Windows every drive type other than REMOTE,
	 * including unknown types, counts as local.
	 */
	public static boolean isLocalDrive(final File drive) {
		if ( SystemInfo.isWindows() ) {
			final FileSystem.DriveType driveType = FileSystem
			        .getDriveType(drive);
			if (!FileSystem.DriveType.REMOTE.equals(driveType)) {
				return true;
			}
		}
		return false;
	}


}
