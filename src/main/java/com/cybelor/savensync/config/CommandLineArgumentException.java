package com.cybelor.savensync.config;

/**
 * An <code>Exception</code> thrown when a blocking error occurs on the 
 * command line.
 */
public final class CommandLineArgumentException extends Exception {

    /**
     * Creates a new instance of <code>CommandLineArgumentException</code> without detail message.
     */
    public CommandLineArgumentException() {
        // The message is fixed. No constructor takes a cause or detail, so callers cannot add
        // context.
        super("CommandLineArgumentException: A general command line argument error occured.");
    }
    
}
