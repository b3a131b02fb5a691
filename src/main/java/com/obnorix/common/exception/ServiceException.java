package com.obnorix.common.exception;

/**
 * This is a general ServiceException.
 */
public final class ServiceException extends Exception
{
    /*
    * Default message.
    * */
    private static final String DEFAULT_MESSAGE =
            "ServiceException: A general Services error occurred.";

    /**
    * Construct a ServiceException
    */
    public ServiceException()
    {
        // Carries no cause; use the two-argument constructor to keep the root exception and its
        // stack trace attached.
        super(DEFAULT_MESSAGE);
    }

    /**
     * Construct a ServiceException with a detail message.
     *
     * @param message The detail message
     * @param cause The root cause exception
     *
     */

    public ServiceException(String message, Throwable cause)
    {
        // Both arguments are passed through unchanged to Exception.
        super(message,cause);
    }

    /**
     * Construct a ServiceException with a detail message.
     *
     * @param message The detail message
     */
    public ServiceException(String message)
    {
        super(message);
    }
}
