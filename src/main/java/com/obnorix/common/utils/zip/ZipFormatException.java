package com.obnorix.common.utils.zip;

import java.io.IOException;

/**
 * Signals that a ZIP File Exception has occurred.
 */
public final class ZipFormatException extends IOException {
	/**
	 * Constructs a ZipFormatException with the specified detail
	 * message.
	 * @param s - the detail message.
	 */
	public ZipFormatException(String s) {
		// As an IOException subtype, it is also caught by any handler for IOException.
		super(s);
	}
}
