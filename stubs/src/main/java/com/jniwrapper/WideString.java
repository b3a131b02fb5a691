// Stand-in for JNIWrapper's WideString parameter.
package com.jniwrapper;

public class WideString extends Parameter {
	private String value = "";

	public String getValue() {
		return value;
	}
}
