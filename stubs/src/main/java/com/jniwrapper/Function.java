// Stand-in for JNIWrapper's Function: no native library is loaded, so every call fails.
package com.jniwrapper;

public class Function {
	private final String name;

	Function(String name) {
		this.name = name;
	}

	public void invoke(Parameter returnValue) {
		invoke(returnValue, new Parameter[0]);
	}

	/**
	 * Every call throws here, unlike JNIWrapper, which runs the named native function.
	 */
	public void invoke(Parameter returnValue, Parameter[] parameters) {
		throw new FunctionExecutionException("Native function " + name + " is not available");
	}
}
