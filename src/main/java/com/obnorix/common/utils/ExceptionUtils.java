/*
 * Small text helpers that turn null into an empty string and render a throwable's full stack trace
 * as a string.
 */
package com.obnorix.common.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ExceptionUtils {
	
	private static final Integer int0 = new Integer(0);
	private static final Long long0 = new Long(0L);
	private static final Short short0 = new Short((short) 0);
	private static final Float float0 = new Float(0.0f);
	private static final Double double0 = new Double(0.0d);
    
	private ExceptionUtils() {}
    
    public static final String emptyIfNull(String obj) {
        return (obj == null) ? "" : obj;
    }
    
    public static String stackTraceToString(Throwable t) {
        StringWriter w = new StringWriter();
        // Auto-flush plus the explicit flush below make sure the whole trace reaches the
        // StringWriter before its text is read.
        PrintWriter p = new PrintWriter(w, true);
        t.printStackTrace(p);
        p.flush();
        w.flush();
        p.close();
        return w.toString();
    }
}
