// Stand-in for JNIWrapper's Pointer: refers to the parameter it was made with.
package com.jniwrapper;

public class Pointer extends Parameter {
	private final Parameter referencedObject;

	public Pointer(Parameter referencedObject) {
		this.referencedObject = referencedObject;
	}

	public Parameter getReferencedObject() {
		return referencedObject;
	}
}
