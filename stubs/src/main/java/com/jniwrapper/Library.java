// Stand-in for JNIWrapper's Library (Windows only): the native library never loads here, so callers take their non-Windows paths.
package com.jniwrapper;

public class Library {
	private final String name;

	public Library(String name, byte callingConvention) {
		this.name = name;
	}

	public void load() {
		throw new LibraryNotFoundException("Native library " + name + " is not available");
	}

	public Function getFunction(String functionName) {
		return new Function(name + "!" + functionName);
	}
}
