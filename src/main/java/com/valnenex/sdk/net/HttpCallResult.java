package com.valnenex.sdk.net;

/**
 * Outcome of one HttpUtility call: state is the HTTP status or one of HttpUtility.CALLRESULT_*
 * (408 timeout, 444 client error, 555 server error), result the body or the error text.
 */
public class HttpCallResult
{
    public int state;
    public String result;

    public HttpCallResult()
    {
    }
}
