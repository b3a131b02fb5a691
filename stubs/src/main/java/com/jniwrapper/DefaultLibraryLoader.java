// Stand-in for JNIWrapper's DefaultLibraryLoader: keeps the folders native libraries would be looked up in.
package com.jniwrapper;

import java.util.ArrayList;
import java.util.List;

public class DefaultLibraryLoader {
	private static final DefaultLibraryLoader instance = new DefaultLibraryLoader();

	private final List<String> paths = new ArrayList<String>();

	public static DefaultLibraryLoader getInstance() {
		return instance;
	}

	public void addPath(String path) {
		paths.add(path);
	}
}
