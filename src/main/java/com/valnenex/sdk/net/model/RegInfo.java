package com.valnenex.sdk.net.model;

/**
 * Account handed to the register listeners: u (user name) and p (password).
 */
public class RegInfo
{
    private String u;
    private String p;

    public String getU()
    {
        return u;
    }

    public void setU(String u)
    {
        this.u = u;
    }

    public String getP()
    {
        return p;
    }

    public void setP(String p)
    {
        this.p = p;
    }
}
