package com.obnorix.common.exception;

/**
 * This is a general ResourceException that is thrown from resource access methods.
 */
public final class ResourceException extends Exception
{
    /*
    * Default message.
    * */
    private static final String DEFAULT_MESSAGE =
            "ResourceException: A required resource is not available.";

    /**
     * Construct a ResourceException
     */
    public ResourceException()
    {
        super(DEFAULT_MESSAGE);
    }

    /**
     * Construct a ResourceException
     */
    public ResourceException(Throwable t)
    {
        // The message stays the default text; unlike Exception(Throwable), the cause's description
        // is not copied into it, so read getCause for details.
        super(DEFAULT_MESSAGE,t);
    }

    /**
     * Construct a ResourceException with a detail message.
     *
     * @param message The detail message
     */
    public ResourceException(String message)
    {
        super(message);
    }

    /**
     * Construct a ResourceException with a detail message.
     *
     * @param message The detail message
     * @param t The causing exception
     */
    public ResourceException(String message, Throwable t)
    {
        super(message,t);
    }
}
