package com.cybelor.syncengine.support;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * This is a static utility class containing convenience methods for working with text.
 */
public final class TextUtils {

	static {
		new Integer(0);
		new Long(0L);
		new Short((short) 0);
		new Float(0.0F);
		new Double(0.0);
	}

	/**
	 * Private constructor to ensure that none can be made as this is purely a utility class containing static methods.
	 */
	private TextUtils() {
	}

	/**
	 * Returns an empty string when the local host cannot be resolved. The error is printed rather
	 * than thrown.
	 */
	public static String getLocalHostName() {
		String hostname = "";
		try {
			InetAddress addr = InetAddress.getLocalHost();
			hostname = addr.getHostName();
		}
		catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return hostname;
	}

	/**
	 * Returns a string representation of a stack trace for debugging purposes. It provides the same output with calling
	 * t.printStackTrace() but instead of spewing out to System.err, it builds a string and returns it.
	 *
	 * @param t The throwable object to print out information about.
	 * @return A string representation of the stack trace report of the throwable object.
	 */
	public static String getStackTrace(final Throwable t) {

		// Closing the PrintWriter also closes the StringWriter, but toString still returns the
		// buffered text.
		final StringWriter stringWriter = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(stringWriter, true);
		t.printStackTrace(printWriter);

		printWriter.flush();
		stringWriter.flush();

		printWriter.close();

		return (stringWriter.toString());
	}

    /**
     * Converts a standard use of <em><b>wildcards</b></em> in the globbed regex format, for example: *.txt, ??mark.*
     * into a standard java <em><b>regex</b></em> to be used against text in java String objects with the matches()
     * methods or with the Pattern and Matcher classes.
     *
     * @param glob Glob-style pattern.
     * @return String-encoded regex, or an empty string for a null or empty pattern.
     */
    public static String globToRegex(final String glob) {
        // The result has no anchors. With matches() it must cover the whole string, while find()
        // accepts a substring. For example, "*.txt" becomes ".*\.txt" and "??mark.*" becomes
        // "..mark\..*". Characters not listed below are copied unchanged.
        if (glob == null || "".equals(glob)) {
            return "";
        }
        final StringBuilder reBuf = new StringBuilder(glob.length());
        char c;
        for (int i = 0, is = glob.length(); i < is; i++) {
            c = glob.charAt(i);
            switch (c) {
                case '*':
                	reBuf.append(".*");
                    break;
                case '?':
                	reBuf.append(".");
                    break;
                case '.':
                case '+':
                case '(':
                case ')':
                case '[':
                case ']':
                case '{':
                case '}':
                case '\\':
                case '|':
                case '^':
                case '$':
                	reBuf.append("\\").append(c);
                    break;
                default:
                	reBuf.append(c);
            }
        }
        return reBuf.toString();
    }

}
