// Stand-in for JNIWrapper's UInt32 parameter.
package com.jniwrapper;

public class UInt32 extends UInt {
}
