// Stand-in for JNIWrapper's LibraryNotFoundException (unchecked here).
package com.jniwrapper;

public class LibraryNotFoundException extends RuntimeException {
	public LibraryNotFoundException(String message) {
		super(message);
	}
}
