package com.valnenex.sdk.net.exception;

/**
 * A response that could not be read as announced (length mismatch).
 */
public class NetworkException extends Exception
{
    public NetworkException(String message)
    {
        super(message);
    }
}
