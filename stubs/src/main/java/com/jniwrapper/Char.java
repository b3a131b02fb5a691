// Stand-in for JNIWrapper's Char parameter.
package com.jniwrapper;

public class Char extends Parameter {
	private final char value;

	public Char(char value) {
		this.value = value;
	}

	public String toString() {
		return String.valueOf(value);
	}
}
