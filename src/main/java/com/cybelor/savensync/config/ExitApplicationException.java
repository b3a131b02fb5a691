package com.cybelor.savensync.config;

/**
 * An <code>Exception</code> thrown when the virtual machine needs to be shutdown.
 */
public final class ExitApplicationException extends Exception {

    /**
     * Creates a new instance of <code>ExitApplicationException</code> without detail message.
     */
    public ExitApplicationException() {
        // Carries only this fixed message. It signals an exit rather than describing a fault.
        super("ExitApplicationException: A condition occured causing the application to exit.");
    }
    
}
