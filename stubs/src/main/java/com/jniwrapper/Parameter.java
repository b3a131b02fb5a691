// Stand-in for JNIWrapper's Parameter: a value passed to or returned from a native function.
package com.jniwrapper;

public abstract class Parameter {
}
