package com.valnenex.sdk.net.cookie;

/**
 * Cookie holder made per request by HttpUtility; the cookies themselves are kept in
 * HttpUtility.currentCookie.
 */
public class CookieClient
{
    public CookieClient()
    {
    }
}
