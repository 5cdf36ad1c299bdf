package com.valnenex.sdk.net.model;

/**
 * Account handed to the register listeners: u (user name). p (password) is taken and not kept,
 * since no listener reads it.
 */
public class RegInfo
{
    private String u;

    public String getU()
    {
        return u;
    }

    public void setU(String u)
    {
        this.u = u;
    }

    public void setP(String p)
    {
    }
}
