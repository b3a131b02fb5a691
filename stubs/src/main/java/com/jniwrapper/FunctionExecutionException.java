// Stand-in for JNIWrapper's FunctionExecutionException (unchecked here).
package com.jniwrapper;

public class FunctionExecutionException extends RuntimeException {
	public FunctionExecutionException(String message) {
		super(message);
	}
}
