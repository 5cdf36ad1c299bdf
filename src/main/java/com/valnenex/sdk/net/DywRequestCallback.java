package com.valnenex.sdk.net;

/**
 * Result of an asynchronous request: tag is the request tag passed in, result a String, a bean,
 * an Integer or null.
 */
public interface DywRequestCallback
{
    void onDywRequestFinished(String tag, Object result);
}
