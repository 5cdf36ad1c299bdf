package com.valnenex.sdk.net.model;

/**
 * One history account: u (user name) and p (password).
 */
public class LoginInfo
{
    private String u;
    private String p;

    public String getU()
    {
        return u;
    }

    public String getP()
    {
        return p;
    }
}
