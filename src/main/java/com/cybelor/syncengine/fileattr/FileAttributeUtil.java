/*
 * Final class with no members, so it holds no state or behavior.
 */
package com.cybelor.syncengine.fileattr;

public final class FileAttributeUtil {}
