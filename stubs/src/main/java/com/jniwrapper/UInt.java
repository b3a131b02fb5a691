// Stand-in for JNIWrapper's UInt parameter.
package com.jniwrapper;

public class UInt extends Parameter {
	long value;

	public String toString() {
		return String.valueOf(value);
	}
}
